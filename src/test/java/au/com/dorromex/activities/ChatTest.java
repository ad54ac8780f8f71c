/*
 * Tests the chat against local servers: the conversation tabs, a room opened by id, text, picture
 * and video messages that reach the server, voice clips downloaded and played, and the camera
 * screen's results and failures. JUnit makes a new instance per test, so the servers sit in a
 * static driver started once, while a per-test driver launches the app. Before each test, the user
 * is signed in and camera and storage permissions are granted. Several tests skip the room and
 * build voice rows with MessageHolders, binding them as the room's list does.
 */
package au.com.dorromex.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import au.com.dorromex.AppDriver;
import au.com.dorromex.R;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.adapters.BaseListPagerAdapter;
import au.com.dorromex.adapters.ConversationAdapter;
import au.com.dorromex.app.SocketManager;
import au.com.dorromex.control.video.VideoRecorder;
import au.com.dorromex.enums.EMessageType;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.ConversationModel;
import au.com.dorromex.model.MessageModel;
import au.com.dorromex.model.StreamModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.viewholder.messages.IncomingVoiceMessageViewHolder;
import au.com.dorromex.viewholder.messages.OutcomingVoiceMessageViewHolder;
import au.selnedor.com.commons.EMessageStatus;
import au.selnedor.com.commons.ViewHolder;
import au.selnedor.com.messages.MessageHolders;

import com.google.gson.Gson;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat against the chat stand-in: the conversation tabs, a text sent and relayed back, a
 * picture uploaded and sent as a media message, a voice clip downloaded and played.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** One set of servers for the class: the app keeps one chat socket (SocketManager) per process. */
    private static AppDriver servers;
    /**
     * Each test gets its own activity stack here; the servers come from the static driver.
     */
    private final AppDriver app = new AppDriver(false);

    @AfterClass
    public static void stopServers() {
        // Runs once after the class, stopping the servers the first signIn started.
        servers.stopServers();
    }

    /** Signs member@example.com in through the app's API call. */
    @Before
    public void signIn() throws Exception {
        // The FileProvider keeps the roots of the first test's files folder in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection opens it. Clearing the static map makes the next
        // FileProvider lookup build roots from this test's files folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Started only on the first test; later tests reuse the servers through the system
        // properties that startServers set.
        if (servers == null) {
            servers = new AppDriver(false);
            servers.startServers();
        }
        // launch resets the preferences singleton and opens the manifest's launcher before the
        // sign-in call needs an activity.
        app.launch();
        // The callback only saves the user. A failed sign-in is ignored here and shows up later as
        // a failing assertion.
        RestWrapper.onSignIn(app.top(), "member@example.com", "123456", new IApiCallback<UserModel>() {
            public void onSuccess(UserModel user) {
                UserInfoManager.INSTANCE.saveUserInfo(user);
            }

            public void onFailure(CommonErrorModel error) {
            }

            public void onCompleted() {
            }
        });
        // Time for the sign-in request to return and the user to be saved.
        app.settle(1500);
        // Granted for the whole application. The denial test below denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openChat() throws Exception {
        ChatActivity.open(app.top(), null);
        // Study team is the first title the server lists, so seeing it means the list has loaded.
        waitFor("Study team");
    }

    /** Lets time pass until the screen shows the text (at most 20 s). */
    private void waitFor(String text) throws Exception {
        // 40 rounds of 500 ms make the 20 s. It returns without failing on timeout, leaving the
        // caller's assertion to report it.
        for (int i = 0; i < 40 && !app.describe().contains(text); i++) app.settle(500);
    }

    private ChatRoomActivity openRoom(String title, String shown) throws Exception {
        openChat();
        // tap finds the row by its title text and clicks its nearest clickable ancestor.
        app.run("tap:" + title);
        waitFor(shown);
        // Checked before the cast below, so a wrong screen fails with a clear message.
        assertEquals(ChatRoomActivity.class, app.top().getClass());
        return (ChatRoomActivity) app.top();
    }

    private MessageModel lastMessage(ChatRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.mChatRoomRecyclerView);
        // The newest message is the adapter's last item. An empty list would ask for index -1.
        return ((ChatRoomActivity.MessagesAdapter) list.getAdapter()).getItem(list.getAdapter().getItemCount() - 1);
    }

    /** The titles listed in tab n of the chat screen. */
    private List<String> tab(int n) {
        ViewPager pager = app.top().findViewById(R.id.mBaseViewPager);
        // Reads the fragment for tab n from the pager adapter, so tab 1 is checked without swiping
        // to it.
        Fragment fragment = ((BaseListPagerAdapter) pager.getAdapter()).getFragmentList().get(n);
        RecyclerView list = fragment.getView().findViewById(R.id.mBaseRecyclerView);
        List<String> titles = new ArrayList<>();
        for (ConversationModel conversation : ((ConversationAdapter) list.getAdapter()).getItems()) titles.add(conversation.getTitle());
        return titles;
    }

    @Test
    public void conversationsFromTheServerFillBothTabs() throws Exception {
        openChat();
        // Tab 0 must list two conversations and tab 1 one, in this order.
        assertEquals(Arrays.asList("Study team", "Sleep diary questions"), tab(0));
        assertEquals(Arrays.asList("Pilot focus group"), tab(1));
    }

    @Test
    public void aConversationIdPassedInOpensItsRoom() throws Exception {
        // With id c2, the app goes straight to that room instead of the list. The room's greeting
        // text marks it as loaded.
        ChatActivity.open(app.top(), "c2");
        waitFor("Ask us anything");
        assertEquals(ChatRoomActivity.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("Sleep diary questions"));
    }

    @Test
    public void aTextSentReachesTheServerAndComesBackInTheRoom() throws Exception {
        ChatRoomActivity room = openRoom("Sleep diary questions", "Ask us anything");
        // One run string: the text goes into edtMessage, then btnSend is tapped.
        app.run("type:edtMessage=Is a nap a sleep?;tap:btnSend");
        // The local message has no id until the server's copy replaces it. This polls for that id
        // for at most 10 s.
        for (int i = 0; i < 20 && lastMessage(room).getId() == null; i++) app.settle(500);
        MessageModel sent = lastMessage(room);
        assertEquals("Is a nap a sleep?", sent.getText());
        assertTrue("the server's copy has an id", sent.getId() != null);
        assertTrue(app.describe(), app.describe().contains("Is a nap a sleep?"));
    }

    @Test
    public void aPictureTakenIsUploadedAndSentAsAMediaMessage() throws Exception {
        ChatRoomActivity room = openRoom("Sleep diary questions", "Ask us anything");
        // btnPicture opens a choice dialog whose row 1 is picked. The file step then answers the
        // system screen the app opened, writing the icon's bytes to its EXTRA_OUTPUT Uri, or
        // returning the file's Uri for a picker.
        app.run("tap:btnPicture;row:select_dialog_listview=1;file:src/main/res/mipmap/ic_launcher.png");
        for (int i = 0; i < 20 && lastMessage(room).getId() == null; i++) app.settle(500);

        MessageModel sent = lastMessage(room);
        assertEquals(EMessageType.IMAGE, sent.getMessageType());
        // The attachment must be an http URL whose path names temp.jpg.
        assertTrue(sent.getAttachmentUrl(), sent.getAttachmentUrl().startsWith("http://") && sent.getAttachmentUrl().contains("temp.jpg"));
        // Connects to the stored attachment; the server must report it as JPEG.
        assertEquals("image/jpeg", java.net.URI.create(sent.getAttachmentUrl()).toURL().openConnection().getContentType());
    }

    @Test
    public void aVideoFromTheRecorderIsUploadedAsItIs() throws Exception {
        // Declares the camera feature on the package manager before the room opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ChatRoomActivity room = openRoom("Sleep diary questions", "Ask us anything");
        app.run("tap:btnVideo");
        // The tap must have opened the app's own recorder screen, not a system one.
        assertEquals(VideoRecorder.class, app.top().getClass());
        // What the recorder's send button returns: the path of the clip it recorded.
        File clip = DocumentUtil.createFile(room, ".mp4");
        // A short fixed byte array. The download below must return it byte for byte, so the upload
        // sends it unchanged.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Answers the recorder request the room made, with the clip's plain file path, not a
        // content Uri, as the result data.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(clip.getPath())));
        // Waits for the server's copy, which has an id, for at most 10 s.
        for (int i = 0; i < 20 && lastMessage(room).getId() == null; i++) app.settle(500);

        MessageModel sent = lastMessage(room);
        assertEquals(EMessageType.VIDEO, sent.getMessageType());
        java.net.URLConnection download = java.net.URI.create(sent.getAttachmentUrl()).toURL().openConnection();
        // The server must report the stored clip as video/mp4.
        assertEquals("video/mp4", download.getContentType());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download.getInputStream().readAllBytes());
    }

    @Test
    public void aVoiceClipIsDownloadedAndPlayed() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Adds up the bytes of every buffer written to any AudioTrack, so playback is measured by
        // the data the app wrote.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        // The greeting text marks Study team's room as loaded. Its last message is taken below as
        // the voice clip.
        ChatRoomActivity room = openRoom("Study team", "Welcome to the study chat.");
        app.run("tap:playIcon");
        // Polls until 16000 bytes have been played, for at most 10 s.
        for (int i = 0; i < 20 && played.get() < 16000; i++) app.settle(500);
        MessageModel voice = lastMessage(room);
        File local = new File(DocumentUtil.getLocalPathOfFileUrl(room, voice.getVoiceUrl()));
        // The downloaded file must equal the server's source clip byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/chat/voice-welcome.wav").toPath()), Files.readAllBytes(local.toPath()));
        // Exactly 16000: no more data was written after the clip, so it did not play twice.
        assertEquals(16000, played.get());
        assertEquals("00:01", ((TextView) room.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void aVideoRecordedIsReturnedAsItIs() throws Exception {
        // Opens the camera screen for video. After the settle, the driver has followed it, so
        // top() is that screen.
        CameraViaIntentActivity.openVideo(app.top());
        app.settle(1000);
        Activity camera = app.top();
        File video = new File(camera.getCacheDir(), "recorded.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The file step writes this file's bytes to the EXTRA_OUTPUT Uri that the camera screen
        // passed to the recorder.
        app.run("file:" + video.getPath());

        Intent result = shadowOf(camera).getResultIntent();
        // The result gives the message type as the enum's ordinal and a path to a file that must
        // hold the recorded bytes.
        assertEquals(EMessageType.VIDEO.ordinal(), result.getIntExtra("BUNDLE_EXTRAS_TYPE", -1));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(result.getStringExtra("BUNDLE_EXTRAS_STRING")).toPath()));
    }

    @Test
    public void aRefusedUploadShowsTheFileNameWhileTheScreenIsOpen() throws Exception {
        // The presigned PUT URL's signature is replaced with "forged", so the server refuses the
        // upload.
        StreamModel stream = new Gson().fromJson("{\"action\":\"send_file\",\"key\":\"k\",\"pre_signed_url\":\""
                + servers.diaryServer.presign("PUT", "k").replaceAll("signature=\\w+", "signature=forged") + "\"}", StreamModel.class);
        File clip = new File(app.top().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Calls the socket manager directly with the screen in front. The completion callback is
        // empty because only the dialog is checked.
        SocketManager.getInstance().onSendFileToService(app.top(), stream, clip.getPath(), uploaded -> { });
        app.settle(2000);
        // The refusal must show as a dialog that names the file while the screen is open.
        assertTrue(app.describe(), app.dialog() != null && app.describe().contains("clip.mp4"));
    }

    @Test
    public void aRecycledVoiceRowTakesItsOwnClip() throws Exception {
        Activity activity = app.top();
        // Content type 1 takes any message with a voice URL into the incoming or outgoing voice
        // holder.
        MessageHolders holders = new MessageHolders().registerContentType((byte) 1,
                IncomingVoiceMessageViewHolder.class, R.layout.item_incoming_voice_message,
                OutcomingVoiceMessageViewHolder.class, R.layout.item_outcoming_voice_message,
                (MessageModel message, byte type) -> message.getVoiceUrl() != null);
        // Clips of one and two seconds, already written to local storage.
        MessageModel one = voice(activity, "one.pcm", 1);
        MessageModel two = voice(activity, "two.pcm", 2);
        // As the list does: the view type of each row first, then one row bound to both in turn.
        ViewHolder<?> row = holders.createViewHolder(new FrameLayout(activity), holders.getViewType(one, "p1"), null);
        // Both messages get the same view type, so a list may recycle one row between them.
        assertEquals(holders.getViewType(one, "p1"), holders.getViewType(two, "p1"));
        holders.bind(row, one, null, null, activity);
        holders.bind(row, two, null, null, activity);
        // After the second bind, the row must show the second clip's 00:02, not the first clip's
        // length.
        assertEquals("00:02", ((TextView) row.itemView.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void twoIncomingVoiceClipsTappedTogetherEachDownloadTheirOwn() throws Exception {
        voiceClipsTappedTogether("staff1");
    }

    @Test
    public void twoOutgoingVoiceClipsTappedTogetherEachDownloadTheirOwn() throws Exception {
        voiceClipsTappedTogether("p1");
    }

    /** Two voice rows of the sender's are tapped before the server answers either download request. */
    private void voiceClipsTappedTogether(String sender) throws Exception {
        List<MessageModel> messages = new ArrayList<>();
        List<byte[]> clips = new ArrayList<>();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Clips of 3200 and 6400 zero bytes, so each row's file has a length of its own.
            clips.add(new byte[3200 * (i + 1)]);
            // The key names the sender and index, so each message has its own clip in conversation
            // c1.
            String key = "chat/c1/" + sender + "-clip" + i + ".pcm";
            servers.diaryServer.storeAttachment(key, "application/octet-stream", clips.get(i));
            messages.add(storedVoice(sender, key));
            rows.add(voiceRow(messages.get(i)).itemView);
        }
        List<TextView> durations = new ArrayList<>();
        for (View row : rows) {
            // No settle between the clicks: the main looper is not run, so both downloads are
            // still open when the second row is tapped.
            row.findViewById(R.id.playIcon).performClick();
            durations.add(row.findViewById(R.id.duration));
        }
        // Each row shows its clip's length once it is downloaded.
        for (int i = 0; i < 20 && (durations.get(0).getText().toString().startsWith("Down") || durations.get(1).getText().toString().startsWith("Down")); i++) app.settle(500);
        for (int i = 0; i < 2; i++) {
            // Each local file must hold its own clip, not the other row's.
            File local = new File(DocumentUtil.getLocalPathOfFileUrl(app.top(), messages.get(i).getVoiceUrl()));
            assertArrayEquals(clips.get(i), Files.readAllBytes(local.toPath()));
        }
    }

    @Test
    public void aVoiceClipThatFailsToDownloadCanBeTappedAgain() throws Exception {
        // The URL is presigned for a key that was never stored, so the download fails.
        MessageModel gone = storedVoice("p1", "chat/c1/never-uploaded.pcm");
        ViewHolder<?> row = voiceRow(gone);
        row.itemView.findViewById(R.id.playIcon).performClick();
        // Waits for the message's status to become FAILED, for at most 10 s.
        for (int i = 0; i < 20 && gone.getStatus() != EMessageStatus.FAILED; i++) app.settle(500);
        // After the failure, the icon accepts taps again and the duration text is empty.
        assertTrue(row.itemView.findViewById(R.id.playIcon).isClickable());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.duration)).getText().toString());
    }

    /** A voice message in conversation c1 whose clip the server keeps under key (p1 is the signed-in participant). */
    private MessageModel storedVoice(String sender, String key) {
        MessageModel message = new MessageModel(null, new UserModel(sender, "Study team", null), "");
        message.setMessageType(EMessageType.AUDIO.getType());
        message.setChatConversationId("c1");
        // A presigned GET for key, so the row downloads the clip from the diary server.
        message.setAttachmentUrl(servers.diaryServer.presign("GET", key));
        return message;
    }

    /** A chat row made and bound for the voice message, as the chat room's list does. */
    private ViewHolder<?> voiceRow(MessageModel message) {
        MessageHolders holders = new MessageHolders().registerContentType((byte) 1,
                IncomingVoiceMessageViewHolder.class, R.layout.item_incoming_voice_message,
                OutcomingVoiceMessageViewHolder.class, R.layout.item_outcoming_voice_message,
                (MessageModel m, byte type) -> m.getVoiceUrl() != null);
        ViewHolder<?> row = holders.createViewHolder(new FrameLayout(app.top()), holders.getViewType(message, "p1"), null);
        // Binds with the screen in front as context, as the room's adapter would.
        holders.bind(row, message, null, null, app.top());
        return row;
    }

    @Test
    public void theCameraScreenEndsWhenItsPermissionsAreDenied() throws Exception {
        // Denied again for this test, so the camera screen must ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraViaIntentActivity.openCamera(app.top());
        app.settle(1000);
        Activity camera = app.top();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        // Every requested permission is answered as denied, whatever the request holds.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        app.settle(1000);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theCameraScreenEndsWhenNoAppRecordsSound() throws Exception {
        // With activity checking on, starting an intent that no activity resolves throws, as on a
        // device with no sound recorder.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CameraViaIntentActivity.openRecordAudio(app.top());
        app.settle(1000);
        // The camera screen must have finished, so the driver has removed it.
        assertNotEquals(CameraViaIntentActivity.class, app.top().getClass());
    }

    @Test
    public void aVideoRecordedWhileTheCameraScreenIsRecreatedIsReturned() throws Exception {
        CameraViaIntentActivity.openVideo(app.top());
        // Built by hand from the intent the current screen started, so the test holds the
        // controller it needs for recreate.
        ActivityController<CameraViaIntentActivity> camera = Robolectric.buildActivity(CameraViaIntentActivity.class,
                shadowOf(app.top()).getNextStartedActivity()).setup();
        // The recorder request the first instance made. Its EXTRA_OUTPUT Uri and request code are
        // used after the screen is recreated.
        ShadowActivity.IntentForResult recorder = shadowOf(camera.get()).getNextStartedActivityForResult();
        // As after a rotation while the recorder is in front: the screen is made again from its saved state.
        camera.recreate();
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // Writes to the Uri the first instance chose; the recreated instance must still know it
        // from its saved state.
        try (OutputStream out = camera.get().getContentResolver().openOutputStream(recorder.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(video);
        }
        // Delivers the result straight to the recreated instance with the original request code.
        shadowOf(camera.get()).callOnActivityResult(recorder.requestCode, Activity.RESULT_OK, new Intent());

        Intent result = shadowOf(camera.get()).getResultIntent();
        assertEquals(EMessageType.VIDEO.ordinal(), result.getIntExtra("BUNDLE_EXTRAS_TYPE", -1));
        assertArrayEquals(video, Files.readAllBytes(new File(result.getStringExtra("BUNDLE_EXTRAS_STRING")).toPath()));
    }

    /** An incoming voice message whose clip (raw 16 kHz 16-bit mono) is already downloaded. */
    private MessageModel voice(Activity activity, String name, int seconds) throws Exception {
        // 32000 bytes per second: 16000 samples of 2 bytes, one channel. So 1 s is 32000 zero
        // bytes and 2 s is 64000.
        Files.write(new File(DocumentUtil.createNewLocalPathForFileUrl(activity, name)).toPath(), new byte[32000 * seconds]);
        MessageModel message = new MessageModel(name, new UserModel("staff1", "Study team", null), "");
        message.setMessageType(EMessageType.AUDIO.getType());
        // The name is also the attachment URL, which ties the message to the file written above,
        // so no download is needed.
        message.setAttachmentUrl(name);
        return message;
    }
}
