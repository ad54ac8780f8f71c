/*
 * Binds an outgoing voice message row and plays its voice file once the file is on the device. If
 * the file is already stored, binding builds a player and shows its length. A tap then either
 * toggles playback or starts a download. The download first asks the socket for a "stream" reply
 * with a pre-signed URL, saves the file to a new local path, builds the player and taps the button
 * to start playback. A handler task moves the progress bar once per second, starting from the
 * player's onStart callback and stopping on a manual stop or once the tick count passes the
 * duration.
 */
package au.com.dorromex.viewholder.messages;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.selnedor.com.commons.EMessageStatus;
import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.selnedor.com.utils.DateFormatter;
import au.com.dorromex.R;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.activities.ChatRoomActivity;
import au.com.dorromex.app.SocketManager;
import au.com.dorromex.control.record.AudioPCMPlayer;
import au.com.dorromex.interfaces.EmitterListener;
import au.com.dorromex.model.MessageModel;
import au.com.dorromex.model.StreamModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * Row for an outgoing voice message. Playback only starts after the voice file is stored locally,
 * and one player is kept per voice file.
 */
public class OutcomingVoiceMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<MessageModel> {

    private TextView tvDuration, tvTime;
    private ImageView tvPlay;
    private ProgressBar pbPlayProgress;
    /**
     * Stays null until a player has been built for a stored file; initPlayer replaces it only when
     * the file changes.
     */
    private AudioPCMPlayer mPlayer;
    /**
     * The file the current player was built for; initPlayer compares it with the new file to
     * decide whether to reuse the player.
     */
    private File mVoiceFile;
    private Handler timeHandler;
    private Runnable timeTask;
    /**
     * Seconds counted by the progress task; stopSeek resets it to 0, so each playback's progress
     * starts from the beginning.
     */
    private int time;

    public OutcomingVoiceMessageViewHolder(View itemView) {
        super(itemView);
        tvDuration = (TextView) itemView.findViewById(R.id.duration);
        tvTime = (TextView) itemView.findViewById(R.id.time);
        tvPlay = (ImageView) itemView.findViewById(R.id.playIcon);
        pbPlayProgress = (ProgressBar) itemView.findViewById(R.id.voiceProgress);

    }

    @Override
    public void onBind(final MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);
        // When the file is not stored yet, no player is built here, and the first tap starts the
        // download instead.
        if (DocumentUtil.isFileDownloaded(itemView.getContext(), message.getVoice().getUrl())) {
            String localPath = DocumentUtil.getLocalPathOfFileUrl(itemView.getContext().getApplicationContext(), message.getVoice().getUrl());
            File file = new File(localPath);
            initPlayer(file);
        }

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is repeated at tap time because the file may have been downloaded
                // after this row was bound.
                if (DocumentUtil.isFileDownloaded(itemView.getContext(), message.getVoice().getUrl())) {
                    // The selected state means "playing": it is set in the player's onStart and
                    // cleared on finish or on this manual stop.
                    if (tvPlay.isSelected()) {
                        tvPlay.setSelected(false);
                        mPlayer.stop();
                        stopSeek();
                        tvPlay.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_play_white));
                    } else {
                        // The icon and the progress bar do not change here; they change only when
                        // the player reports onStart.
                        mPlayer.play();
                    }
                } else {
                    tvDuration.setText("Downloading...");
                    // Turning off clicks stops repeated taps from sending more download requests.
                    // Clicks come back on failure or when the voice is ready.
                    tvPlay.setClickable(false);
                    downloadFileStream(message);
                }
            }
        });
        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.DATE_TIME));
    }

    private void initPlayer(File file) {
        // A player is made for each new file; later calls with the same file reuse it and only
        // refresh the duration label.
        if (mPlayer == null || !file.equals(mVoiceFile)) {
            mVoiceFile = file;
            // The listener casts the row's context to Activity and uses runOnUiThread, so the icon
            // and progress updates run on the main thread.
            mPlayer = new AudioPCMPlayer(file, new AudioPCMPlayer.PlayAudioListener() {
                @Override
                public void onStart() {
                    ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress ticking starts together with playback, not when the play
                            // button is tapped.
                            playSeek();
                            tvPlay.setSelected(true);
                            tvPlay.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_stop));
                        }
                    });
                }

                @Override
                public void onFinish() {
                    ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finishing only resets the icon; the progress task ends on its own
                            // once time passes the duration.
                            tvPlay.setSelected(false);
                            tvPlay.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_play_white));
                        }
                    });
                }
            });
        }


        // The duration is rounded to whole seconds and shown as minutes and seconds, e.g. 7 gives
        // "00:07" and 75 gives "01:15".
        int duration = Math.round(mPlayer.getDuration());
        tvDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
    }

    private void playSeek() {
        if (timeHandler == null) {
            // The handler and task are created lazily and cleared by stopSeek, so each playback
            // builds fresh ones.
            timeHandler = new Handler();
        }
        if (timeTask == null) {
            timeTask = new Runnable() {
                @Override
                public void run() {
                    // For example, with a duration of 3, ticks run at time 0, 1, 2 and 3, and the
                    // call at time 4 stops ticking.
                    if (time > mPlayer.getDuration()) {
                        stopSeek();
                    } else {
                        // The progress is a percentage of the duration: with a duration of 4 and a
                        // time of 2, this gives 100 / 4 * 2 = 50.
                        pbPlayProgress.setProgress(Math.round((100 / mPlayer.getDuration()) * time));
                        timeHandler.postDelayed(this, 1000);
                        time++;
                    }
                }
            };
        }
        // Running the task directly sets the first progress value at once; later ticks come
        // through postDelayed.
        timeTask.run();
    }

    private void stopSeek() {
        if (timeHandler != null) {
            // Removing the pending tick ends the one-second chain; clearing the fields lets the
            // next playSeek start over.
            timeHandler.removeCallbacks(timeTask);
        }
        time = 0;
        timeHandler = null;
        timeTask = null;
    }

    private void downloadFileStream(final MessageModel messageModel) {
        final SocketManager socketManager = SocketManager.getInstance();
        // The listener is registered before the request goes out, so the reply cannot be missed.
        // It stays until the "stream" reply for this file (its key names the same file) comes.
        SocketManager.getInstance().on("stream", new EmitterListener() {
            @Override
            public void callTrigger(JSONObject data) {
                // A null reply is ignored and the listener stays registered.
                if (data != null) {
                    Gson gson = new GsonBuilder().create();
                    StreamModel streamModel = gson.fromJson(data.toString(), StreamModel.class);
                    // Replies for other files return early and leave this listener in place for
                    // the matching reply.
                    if (!TextUtils.equals(DocumentUtil.getFileName(streamModel.getKey()), DocumentUtil.getFileName(messageModel.getVoice().getUrl()))) {
                        return;
                    }
                    // The listener is removed only after its file matches, so later stream replies
                    // no longer reach this row.
                    socketManager.off("stream", this);
                    String preSignedUrl = streamModel.getPreSignedUrl();
                    ChatRoomActivity.DownloadThread downloadThread = new ChatRoomActivity.DownloadThread(messageModel, new ChatRoomActivity.DownloadThread.DownloadFileListener() {
                        @Override
                        public void onFailed(MessageModel messageModel) {
                            // The status is set on the model passed back by the download thread.
                            messageModel.setStatus(EMessageStatus.FAILED);
                            // The button takes taps again, so a tap retries the download.
                            tvPlay.setClickable(true);
                            tvDuration.setText("");
                        }

                        @Override
                        public void onSuccess(String localPath, MessageModel messageModel) {
                            messageModel.setStatus(EMessageStatus.SENT);
                            onVoiceReady(localPath);
                        }
                    });
                    try {
                        // The local path is created before the download starts; if that throws
                        // IOException, the button is restored and nothing is downloaded.
                        String localPath = DocumentUtil.createNewLocalPathForFileUrl(itemView.getContext().getApplicationContext(), messageModel.getVoice().getUrl());
                        downloadThread.execute(preSignedUrl, localPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        tvPlay.setClickable(true);
                        tvDuration.setText("");
                    }
                }
            }
        });
        // The request is sent only after the listener above is in place.
        socketManager.downloadFile(messageModel.getChatConversationId(), messageModel.getVoice().getUrl());
    }

    /**
     * Re-enables the button and builds the player for the downloaded path. It then calls
     * performClick, which runs the click handler; once the file counts as downloaded and the icon
     * is not selected, this starts playback.
     */
    private void onVoiceReady(String localPath) {
        tvPlay.setClickable(true);
        initPlayer(new File(localPath));
        tvPlay.performClick();

    }
}
