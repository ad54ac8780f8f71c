/*
 * Plays incoming voice messages in the chat list. A message whose audio is already on the device
 * gets an AudioPCMPlayer and a duration label on bind, and a tap on the icon toggles playback,
 * with the player's start callback driving a one-second progress ticker. When the audio is
 * missing, a tap asks the socket server for the file and downloads it to a local path. It then
 * builds the player and replays the tap so playback starts. The player, its file, the tick counter
 * and the ticker's handler and task are shared by these paths.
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
 * Plays downloaded incoming voice messages. One player is kept per file, so it survives rebinds.
 */
public class IncomingVoiceMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<MessageModel> {

    /**
     * Play/stop icon whose selected state records whether audio is playing; the player callbacks
     * and the stop branch of the click listener set it.
     */
    private ImageView tvPlay;
    private TextView tvDuration;
    private TextView tvTime;
    private ProgressBar pbPlayProgress;

    private AudioPCMPlayer mPlayer;
    private File mVoiceFile;
    /**
     * Seconds elapsed in the current playback, advanced once per tick and reset to 0 by stopSeek.
     */
    private int time;
    /**
     * The handler and task are created lazily by playSeek and nulled by stopSeek, so each playback
     * starts with a fresh ticker.
     */
    private Handler timeHandler;
    private Runnable timeTask;


    public IncomingVoiceMessageViewHolder(View itemView) {
        super(itemView);

        tvDuration = itemView.findViewById(R.id.duration);
        tvTime = itemView.findViewById(R.id.time);
        tvPlay = itemView.findViewById(R.id.playIcon);
        pbPlayProgress = itemView.findViewById(R.id.voiceProgress);

    }

    /**
     * A player is made for each new file; later calls with the same file keep it and only refresh
     * the duration label.
     */
    private void initPlayer(File voice) {
        if (mPlayer == null || !voice.equals(mVoiceFile)) {
            mVoiceFile = voice;

            // Both callbacks post their view changes through the host Activity's runOnUiThread,
            // which requires itemView's context to be an Activity. Running playSeek there also
            // makes its Handler bind to the main looper.
            mPlayer = new AudioPCMPlayer(voice, new AudioPCMPlayer.PlayAudioListener() {
                @Override
                public void onStart() {
                    ((Activity) itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
                            // onFinish resets the icon but not the ticker; the ticker ends itself
                            // once time passes the duration.
                            tvPlay.setSelected(false);
                            tvPlay.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_play_white));
                        }
                    });
                }
            });


        }

        // Rounds the player's duration to whole seconds; for example, 7.6 becomes 8.
        int duration = Math.round(mPlayer.getDuration());


        // Minutes and seconds, e.g. 7 shows as "00:07" and 75 as "01:15".
        tvDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
    }

    private void playSeek() {

        if (timeHandler == null) {
            timeHandler = new Handler();
        }

        if (timeTask == null) {
            timeTask = new Runnable() {
                @Override
                public void run() {
                    // Each tick sets the bar to time as a percentage of the duration and reposts
                    // itself one second later. For a 20-second clip, tick 5 shows 100 / 20 * 5 =
                    // 25; ticks run for time 0 to 20, and the run at 21 stops.
                    if (time > mPlayer.getDuration()) {
                        stopSeek();

                    } else {
                        pbPlayProgress.setProgress(Math.round((100 / mPlayer.getDuration()) * time));
                        timeHandler.postDelayed(this, 1000);
                        time++;
                    }
                }
            };
        }

        // The first tick runs at once, so the bar starts from 0 as playback begins.
        timeTask.run();
    }

    private void stopSeek() {
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeTask);
        }

        time = 0;
        timeHandler = null;
        timeTask = null;
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);

        // Only a file already stored locally gets a player on bind; otherwise no player exists
        // until a download finishes.
        if (DocumentUtil.isFileDownloaded(itemView.getContext(), message.getVoice().getUrl())) {
            File voice = new File(DocumentUtil.getLocalPathOfFileUrl(itemView.getContext().getApplicationContext(), message.getVoice().getUrl()));
            initPlayer(voice);
        }

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DocumentUtil.isFileDownloaded(itemView.getContext(), message.getVoice().getUrl())) {
                    // Selected means playing, so this branch stops the player, ends the ticker and
                    // restores the play icon. Otherwise it calls play, whose onStart callback
                    // selects the icon and starts the ticker.
                    if (tvPlay.isSelected()) {
                        tvPlay.setSelected(false);
                        mPlayer.stop();
                        stopSeek();
                        tvPlay.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_play_white));
                    } else {
                        mPlayer.play();
                    }
                } else {
                    // Taps are turned off while the download runs, so one tap sends one request;
                    // the download callbacks turn them back on.
                    tvDuration.setText("Downloading...");
                    tvPlay.setClickable(false);

                    //download file
                    downloadFileStream(message);
                }
            }
        });

        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.DATE_TIME));

    }

    /**
     * The "stream" listener is registered before the request is sent and stays until the reply for
     * this file (its key names the same file) comes. The reply is expected to carry a pre-signed URL
     * for the download.
     */
    private void downloadFileStream(final MessageModel message) {
        final SocketManager mSocketManager = SocketManager.getInstance();
        mSocketManager.on("stream", new EmitterListener() {
            @Override
            public void callTrigger(JSONObject jsonObject) {
                if (jsonObject != null) {
                    Gson gson = new GsonBuilder().create();
                    StreamModel streamModel = gson.fromJson(jsonObject.toString(), StreamModel.class);
                    // Replies for other files return early and keep this listener registered for
                    // its own reply.
                    if (!TextUtils.equals(DocumentUtil.getFileName(streamModel.getKey()), DocumentUtil.getFileName(message.getVoice().getUrl()))) {
                        return;
                    }
                    // Because unregistering happens only after a match, each request's listener is
                    // removed once its own file's reply arrives.
                    mSocketManager.off("stream", this);

                    String preSignUrl = streamModel.getPreSignedUrl();


                    final ChatRoomActivity.DownloadThread downloadThread = new ChatRoomActivity.DownloadThread(message, new ChatRoomActivity.DownloadThread.DownloadFileListener() {
                        @Override
                        public void onFailed(MessageModel model) {
                            model.setStatus(EMessageStatus.FAILED);
                            // The icon takes taps again, so a tap retries the download.
                            tvPlay.setClickable(true);
                            tvDuration.setText("");
                        }

                        @Override
                        public void onSuccess(String localLink, MessageModel model) {
                            model.setStatus(EMessageStatus.SENT);
                            onVoiceReady(localLink);
                        }
                    });
                    try {
                        // The local target path is created before the download starts. If that
                        // fails, the icon takes taps again and the label is cleared, the same as
                        // after a failed download.
                        String path = DocumentUtil.createNewLocalPathForFileUrl(itemView.getContext().getApplicationContext(), message.getVoice().getUrl());
                        downloadThread.execute(preSignUrl, path);
                    } catch (IOException e) {
                        e.printStackTrace();
                        tvPlay.setClickable(true);
                        tvDuration.setText("");
                    }
                }
            }
        });

        // The request carries the conversation id and the voice URL, whose file name the listener
        // matches against the reply's key.
        mSocketManager.downloadFile(message.getChatConversationId(), message.getVoice().getUrl());
    }

    private void onVoiceReady(String localFileUrl) {
        tvPlay.setClickable(true);
        File voice = new File(localFileUrl);
        initPlayer(voice);

        // performClick runs the same click listener. With the file now local and the icon
        // unselected, it calls play, so the voice starts as soon as it is downloaded.
        tvPlay.performClick();
    }
}
