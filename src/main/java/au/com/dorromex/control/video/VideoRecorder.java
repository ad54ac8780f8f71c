/*
 * A full-screen activity that previews a camera, records one clip of up to fifteen seconds while
 * the record button is held, lets the user replay it, and returns its file path as the result.
 * onCreate builds the UI and opens the preview. Pressing the button starts a fifteen-second ring
 * animation, a countdown and the recorder; releasing the button or the animation ending stops
 * recording. Once recording stops, the record button is hidden and the play and send buttons
 * appear. Play toggles a MediaPlayer drawn on a separate overlay surface, and send finishes with
 * RESULT_OK and the path as the intent data.
 */
package au.com.dorromex.control.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import au.com.dorromex.R;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.stograte.ResourceStringManager;

import java.io.File;
import java.io.IOException;

public class VideoRecorder extends AppCompatActivity implements IVideoRecorderBehavior {

    /**
     * The open camera; it is replaced on each startPreviewCamera call and unlocked for the
     * recorder while recording.
     */
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * Mirrors the last state passed to onRecordStateChanged; stopRecordVideo touches the recorder
     * only while it is true, so a second stop call leaves the recorder alone.
     */
    private boolean isRecording;
    private TextView mTvRecordTimeCountDown;
    private ImageView mVPlayVideoButton;
    private MediaPlayer mMediaPlayer;
    /**
     * Milliseconds, shared by the ring animation and the countdown so both end together.
     */
    private static final int RECORD_TIME = 15000;
    private SurfaceView mVideoView;
    private RecordButton mRecordButton;
    private SurfaceView mCameraPreview;
    private View mVFliCamera;
    /**
     * Path of the last recording, sent back as the result data URI; it stays empty if no file was
     * ever created.
     */
    private String mCurrentVideoPath = "";
    private ImageView mVSendVideoButton;
    private ImageView mVCancelVideoButton;
    private FrameLayout mPreviewViewContainer;
    /**
     * Facing of the last camera requested; starting at FRONT makes the first openCamera call
     * choose the back camera.
     */
    int currentCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has already tried to open the camera, so a device without the camera
        // feature is closed here at the latest.
        checkIfDeviceHasCamera();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_record);
        initUI();
        startPreviewCamera();
    }

    private void initUI() {
        mMediaPlayer = new MediaPlayer();
        mVPlayVideoButton = findViewById(R.id.ivPlayVideo);
        mVideoView = findViewById(R.id.vvVideoView);
        mVFliCamera = findViewById(R.id.ivFlipCamera);
        // Places the playback surface above the camera preview surface so replayed video shows
        // over it.
        mVideoView.setZOrderMediaOverlay(true);

        mVFliCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreviewCamera();
            }
        });
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback2() {
            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setSizeFromLayout();
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mMediaPlayer.setDisplay(holder);
                // The play handler is attached only once the playback surface exists, so a tap
                // before that does nothing.
                mVPlayVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners are reattached on every tap; playback starts only when the
                        // asynchronous prepare begun in playVideo finishes.
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });

                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                onPlayVideoStateChanged(false);
                                // Reset returns the player to its idle state so the next playVideo
                                // can set the data source again.
                                mMediaPlayer.reset();
                            }
                        });

                        if (mMediaPlayer.isPlaying()) {
                            stopVideo();
                        } else {
                            playVideo();
                        }
                    }
                });
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        mVCancelVideoButton = findViewById(R.id.ivCancelVideo);
        mVCancelVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mVSendVideoButton = findViewById(R.id.ivSendVideo);
        mVSendVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                // Sends the plain file path parsed as a URI, with no scheme added.
                resultIntent.setData(Uri.parse(mCurrentVideoPath));
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        mRecordButton = findViewById(R.id.btnRecordVideo);
        // One animation instance serves every press; its sweep runs from the button's angle at
        // this moment, zero, to a full 360 degree ring.
        RecordButton.RecordAnimation animation = new RecordButton.RecordAnimation(mRecordButton, 360);
        mRecordButton.setStateListener(new RecordButton.RecordButtonState(){

            @Override
            public void onPressAndHold() {
                TextView textView = findViewById(R.id.tvRecordVideoDescription);
                textView.setVisibility(View.GONE);
                textView.setText(ResourceStringManager.INSTANCE.getResource().chat_conversation_pressAndHoldRecordVideo);
                // The ring takes RECORD_TIME to close, and the end listener below stops recording
                // then, capping a clip at fifteen seconds.
                animation.setDuration(RECORD_TIME);
                mRecordButton.startAnimation(animation);
                startRecordVideo();
            }

            @Override
            public void onCancel() {
                // Releasing early cancels the ring and stops recording; if the end listener also
                // fires, the isRecording check keeps the recorder from being stopped twice.
                animation.cancel();
                stopRecordVideo();
            }
        });

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
            stopRecordVideo();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mTvRecordTimeCountDown = findViewById(R.id.tvRecordTimeCountDown);
    }

    private CountDownTimer mCountDown;

    private void startCountDown() {
         // Ticks once a second for RECORD_TIME; the label shows whole seconds by integer division,
         // so 9500 ms left reads 9, and the finish callback sets it to 0.
         mCountDown = new CountDownTimer(RECORD_TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvRecordTimeCountDown.setText("Duration: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mTvRecordTimeCountDown.setText("Duration: " + 0);
            }
        };
         mCountDown.start();
    }

    private void stopCountDown() {
        // The null check makes stopping without a started countdown do nothing.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        mCountDown = null;
    }

    @Override
    public void startPreviewCamera() {
        // The previous camera is stopped and released before another is opened, since Camera.open
        // fails on a device still held and openCamera flips the facing on each call.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        mCamera = openCamera();
        // With no camera to open (busy, denied or absent) the screen closes after openCamera's toast.
        if (mCamera == null) {
            finish();
            return;
        }
        // Rotates the preview by 90 degrees for portrait; the recorder's orientation hint uses the
        // same value.
        mCamera.setDisplayOrientation(90);
        mCameraPreview = new CameraPreview(getApplicationContext(), mCamera);
        // The container is looked up on the first call; later calls, as on a flip, clear the old
        // preview view so only the new one remains.
        if (mPreviewViewContainer == null) {
            mPreviewViewContainer = findViewById(R.id.flCameraPreview);
        } else {
            mPreviewViewContainer.removeAllViews();
        }
        mPreviewViewContainer.addView(mCameraPreview);
        mCamera.startPreview();
    }

    @Override
    public void startRecordVideo() {
        startCountDown();
        // One recorder is created lazily and reused; stopRecordVideo resets it so it can be
        // configured again.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        // The camera is unlocked before it is handed to the recorder, which then drives it
        // directly.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOrientationHint(90);
        // The sources must be set before setProfile, which applies the output format, encoders and
        // frame size of the 720p profile.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));

        try {
            // If creating the file fails, the path keeps its previous value and the recorder is
            // given that.
            mCurrentVideoPath = DocumentUtil.createFile(getApplicationContext(), ".mp4").getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaRecorder.setOutputFile(mCurrentVideoPath);
        // Gives the recorder the preview surface that is already showing camera frames.
        mMediaRecorder.setPreviewDisplay(mCameraPreview.getHolder().getSurface());
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Marks the screen as recording, which also hides the flip control.
        onRecordStateChanged(true);
    }

    @Override
    public void stopRecordVideo() {
        // The countdown is cancelled first, and any exception from stop or reset is dropped so the
        // screen still moves to its finished state.
        stopCountDown();
        try {
            if (isRecording) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
            }
        } catch (Exception e) {

        }
        onRecordStateChanged(false);
    }

    @Override
    public void playVideo() {
        // The button shows the stop icon first and switches back if setting the source or
        // preparing fails; the actual start happens in onPrepared.
        onPlayVideoStateChanged(true);
        try {
            mMediaPlayer.setDataSource(mCurrentVideoPath);
            mMediaPlayer.prepareAsync();
        } catch (Exception exception) {
            onPlayVideoStateChanged(false);
            exception.printStackTrace();
        }

    }

    private void onPlayVideoStateChanged(boolean isPlaying) {
        if (isPlaying) {
            mVPlayVideoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
        } else {
            mVPlayVideoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_white));
        }
    }

    @Override
    public void stopVideo() {
        onPlayVideoStateChanged(false);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
    }

    @Override
    public void onRecordStateChanged(boolean recording) {
        // The flip control is hidden in either state, so the camera cannot change once recording
        // has started.
        mVFliCamera.setVisibility(View.GONE);
        isRecording = recording;
        // After recording ends, the record button gives way to the play and send buttons, so each
        // opening of the screen takes one clip.
        if (!isRecording) {
            mVSendVideoButton.setVisibility(View.VISIBLE);
            mRecordButton.clearAnimation();
            mVPlayVideoButton.setVisibility(View.VISIBLE);
            mRecordButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder, the camera and the player are released here.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) mCamera.release();
        mMediaPlayer.release();
    }

    /** Builds the path of a new video file in a "temp" subfolder */
    private static String getOutputMediaFile(File externalCacheDir) {
        File mediaStorageDir = new File(externalCacheDir.getPath() + File.separator + "temp");
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ System.currentTimeMillis() + ".mp4");
        return mediaFile.getPath();
    }

    private void checkIfDeviceHasCamera() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            finish();
        }
    }

    private Camera openCamera() {
        Camera c = null;
        try {
            // Toggles the facing before opening: BACK goes to FRONT only when more than one camera
            // exists, and FRONT goes to BACK, so on a single-camera device every flip reopens the
            // back camera.
            if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK && Camera.getNumberOfCameras() > 1) {
                currentCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            c = Camera.open(currentCamera); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Any failure in the count or the open shows this toast and leaves c null.
            Toast.makeText(this,"Camera is not ready", Toast.LENGTH_SHORT).show();
        }
        return c; // returns null if camera is unavailable
    }
}
