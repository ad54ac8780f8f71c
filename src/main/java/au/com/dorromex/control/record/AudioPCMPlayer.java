/*
 * Plays one sound file in the background. The constructor reads the header once to fix the format,
 * the data offset and the data length. play starts a thread that streams that byte range into an
 * AudioTrack in chunks. stop clears a volatile flag that the loop checks between chunks. onStart
 * runs only once the track is playing, while onFinish runs whenever playFile ends, even after an
 * error. The mPlaying flag allows only one playback per instance at a time.
 */
package au.com.dorromex.control.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays a PCM voice file with an AudioTrack on its own thread. A WAV file (RIFF header) gives its
 * own format; any other file is read as raw 16-bit mono PCM at 16 kHz. The listener is called on
 * the player thread.
 */
public class AudioPCMPlayer {

    public interface PlayAudioListener {
        void onStart();

        void onFinish();
    }

    private static final int RAW_SAMPLE_RATE = 16000;

    private final File mFile;
    private final PlayAudioListener mListener;
    /**
     * Defaults used for raw files: 16 kHz, mono, 16-bit, with data starting at offset 0 and
     * running for the whole file length.
     */
    private int mSampleRate = RAW_SAMPLE_RATE;
    private int mChannels = 1;
    private int mBitsPerSample = 16;
    private long mDataOffset = 0;
    private long mDataLength = 0;
    /**
     * volatile so the loop on the player thread sees the flag that stop clears from another
     * thread.
     */
    private volatile boolean mPlaying = false;

    public AudioPCMPlayer(File file, PlayAudioListener listener) {
        mFile = file;
        mListener = listener;
        readHeader();
    }

    /**
     * Length of the sound in seconds.
     */
    public float getDuration() {
        // For example, 16000 Hz × 1 channel × 16 bits / 8 gives 32000 bytes per second, so a
        // 64000-byte data chunk lasts 2.0 seconds. A zero rate or bit depth from a header gives 0.
        int bytesPerSecond = mSampleRate * mChannels * mBitsPerSample / 8;
        if (bytesPerSecond <= 0)
            return 0;
        return mDataLength / (float) bytesPerSecond;
    }

    public void play() {
        // A second play while one is running is ignored.
        if (mPlaying)
            return;
        mPlaying = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                playFile();
            }
        }, "AudioPCMPlayer").start();
    }

    /**
     * Stops a playback in progress; the listener's onFinish follows from the player thread.
     */
    public void stop() {
        mPlaying = false;
    }

    private void playFile() {
        // Any channel count other than 2 is played as mono, and any bit depth other than 8 as
        // 16-bit.
        int channelConfig = mChannels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int encoding = mBitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        // getMinBufferSize returns a negative error code for an unsupported format, so max turns
        // that into 4096. The buffer is never smaller than 4096 bytes.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(mSampleRate, channelConfig, encoding), 4096);
        AudioTrack track = null;
        try (RandomAccessFile in = new RandomAccessFile(mFile, "r")) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            if (mListener != null)
                mListener.onStart();
            in.seek(mDataOffset);
            byte[] buffer = new byte[bufferSize];
            long left = mDataLength;
            while (mPlaying && left > 0) {
                // Reads no more than the remaining data length, so any chunk after the data is
                // never played. For example, 5000 bytes left with a 4096 buffer reads 4096 and
                // then 904.
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read <= 0)
                    break;
                // In MODE_STREAM, write blocks until the bytes are queued, which paces the loop to
                // the playback speed.
                track.write(buffer, 0, read);
                left -= read;
            }
            // In streaming mode, stop lets the data already written finish playing.
            track.stop();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (track != null)
                track.release();
            // Cleared here so play can start again after a finish, a stop or an error.
            mPlaying = false;
            if (mListener != null)
                mListener.onFinish();
        }
    }

    /**
     * Finds the format and the sound data: the "fmt " and "data" chunks of a WAV file, or the
     * whole file for raw PCM.
     */
    private void readHeader() {
        // A missing file keeps the defaults with length 0, so the duration is 0 and nothing plays.
        if (mFile == null || !mFile.exists())
            return;
        // The whole file counts as data unless a WAV data chunk is found below.
        mDataLength = mFile.length();
        try (RandomAccessFile in = new RandomAccessFile(mFile, "r")) {
            byte[] header = new byte[12];
            // A file shorter than 12 bytes, or one without RIFF at 0 and WAVE at 8, is played as
            // raw PCM from offset 0.
            if (in.read(header) != 12 || !new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(header, 8, 4, "US-ASCII").equals("WAVE"))
                return;
            byte[] chunk = new byte[8];
            // Walks the chunks: each has a 4-byte id and a 4-byte little-endian size. The loop
            // stops at the first data chunk or at the end of the file.
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = littleEndian(chunk, 4, 4);
                long start = in.getFilePointer();
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[16];
                    in.readFully(fmt);
                    // In the fmt chunk, channels sit at offset 2, the sample rate at 4 and bits
                    // per sample at 14.
                    mChannels = (int) littleEndian(fmt, 2, 2);
                    mSampleRate = (int) littleEndian(fmt, 4, 4);
                    mBitsPerSample = (int) littleEndian(fmt, 14, 2);
                } else if (id.equals("data")) {
                    mDataOffset = start;
                    // Clamped to the bytes actually in the file, so a size field larger than a
                    // truncated file plays only what exists.
                    mDataLength = Math.min(size, mFile.length() - start);
                    return;
                }
                // Jumps to the next chunk, which also skips any fmt bytes beyond the first 16.
                // Chunks are padded to an even length, so a size of 17 advances 18 bytes.
                in.seek(start + size + (size & 1));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles count bytes, least significant first. For example, bytes 0x44 0xAC 0x00 0x00 give
     * 0xAC44 = 44100.
     */
    private static long littleEndian(byte[] bytes, int offset, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--)
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        return value;
    }
}
