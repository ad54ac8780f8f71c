/*
 * Keeps one Socket.IO client for chat and sends chat text, media and file-stream requests to the
 * server as JSON objects. The socket is built once with an auth query taken from the stored user
 * info. Connecting registers one-shot success and error listeners; they report through a stored
 * callback, and on success the participant id from the reply is saved. Outgoing messages sit in a
 * FIFO list whose head is the one in flight. That head is dropped when a chat_message reply tagged
 * send_chat_message arrives, so createSendMessageListener must be registered before each send.
 * Media goes in two steps: the file is uploaded to a pre-signed URL, then a chat message carrying
 * the stream key is emitted.
 */
package au.com.dorromex.app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import au.selnedor.com.commons.EMessageStatus;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.enums.EMessageType;
import au.com.dorromex.interfaces.EmitterListener;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.interfaces.ICallback;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.MessageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.StreamModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.gson.JsonObject;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
    public static final String STREAM = "stream";
    public static final String ROOM = "room";
    public static final String CHAT_MESSAGE = "chat_message";
    /**
     * The server events that the one-shot connect listeners wait for.
     */
    public static final String CONNECT_SUCCESS = "success";
    public static final String CONNECT_ERROR = "exception";
    /**
     * Each of these ACTION values goes into the "action" field of a request body;
     * send_chat_message is also matched in replies to find send acknowledgements.
     */
    public static final String ACTION_SEND_CHAT_MESSAGE = "send_chat_message";
    public static final String ACTION_SEND_FILE = "send_file";
    public static final String ACTION_CHAT_SHARE_LOCATION= "send_location";
    public static final String ACTION_DOWNLOAD_FILE = "download_file";
    /**
     * Built once in initSocket and never replaced on this instance; disConnect closes it and drops
     * the singleton instead.
     */
    private Socket socket;
    private static SocketManager instance;
    /**
     * Set only by connect(ICallback) and kept afterwards, so the reconnects that plain connect()
     * and getInstance start report to the last callback given.
     */
    private ICallback<Boolean> mConnectCallback;
    /**
     * Items are appended at the end and removed from index 0, so index 0 is the message being
     * sent.
     */
    private List<MessageModel> mMessageQueue;

    /**
     * Builds the socket but does not connect it.
     */
    public SocketManager() {
        mMessageQueue = new ArrayList<>();
        initSocket();
    }

    /**
     * Lazy singleton with no synchronization, so first use is expected on one thread. A later call
     * on an existing instance reconnects it when it is not connected, which also registers a fresh
     * pair of one-shot connect listeners in place of any pair still waiting.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            // A fresh instance is returned unconnected; only a later getInstance call or an
            // explicit connect starts the connection.
            instance = new SocketManager();
        } else if (!instance.connected()) {
            instance.connect();
        }
        return instance;
    }

    /**
     * Does nothing if the socket already exists, so the credentials read here are fixed for the
     * life of the instance.
     */
    private void initSocket() {
        if (socket == null) {
            IO.Options options = new IO.Options();
            options.secure = true;
            try {
                MobileModel model = UserInfoManager.INSTANCE.getMobileConfig();
                UserModel userModel = UserInfoManager.INSTANCE.getUserInfo();
                // The query has the form access-token=…&client=…&uid=…&expiry=…&unique-app-id=…,
                // with the values read from the stored user model.
                StringBuffer buffer = new StringBuffer("access-token=" + userModel.getAccessToken());
                buffer.append(new StringBuffer("&"));
                buffer.append(new StringBuffer("client=" + userModel.getClientId()));
                buffer.append(new StringBuffer("&"));
                buffer.append(new StringBuffer("uid=" + userModel.getUid()));
                buffer.append(new StringBuffer("&"));
                buffer.append(new StringBuffer("expiry=" + userModel.getExpiry()));
                buffer.append(new StringBuffer("&"));
                buffer.append(new StringBuffer("unique-app-id=com.mdirms.mdi2.norc2020erp"));
                options.query = buffer.toString();
                socket = IO.socket(String.format("%s:5001", model.getBaseUrl()), options);
            } catch (URISyntaxException e) {
                // A malformed base URL makes the constructor, and so the first getInstance, throw.
                throw new RuntimeException(e);
            }
        }
    }

    public void createConnectListener() {
        // The pair of an earlier attempt that has not fired yet is dropped first.
        socket.off(CONNECT_SUCCESS);
        socket.off(CONNECT_ERROR);
        // The callback is told true before the reply is parsed. A reply without
        // data.participant_id only prints a stack trace and does not undo that result.
        socket.once(CONNECT_SUCCESS, new EmitterListener() {
            @Override
            public void callTrigger(JSONObject jsonObject) {
                if (mConnectCallback != null) {
                    mConnectCallback.onCallback(true);
                }
                Log.d(CONNECT_SUCCESS, jsonObject.toString());
                try {
                    JSONObject obj = jsonObject.getJSONObject("data");
                    String key = obj.getString("participant_id");
                    UserInfoManager.INSTANCE.saveParticipantID(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).once(CONNECT_ERROR, new Emitter.Listener() {
            // Reports false, then logs each non-null argument. The success listener left unfired
            // stays registered until the next createConnectListener removes it.
            @Override
            public void call(Object... args) {

                if (mConnectCallback != null) {
                    mConnectCallback.onCallback(false);
                }

                if (args != null && args.length > 0) {
                    for (Object object : args) {
                        if (object != null) {
                            Log.d("error", object.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * One-shot listener: the first chat_message reply tagged send_chat_message drops the queue
     * head; a chat_message with another action registers it again. Register it once per message
     * sent, before emitting.
     */
    public void createSendMessageListener() {
       this.once(CHAT_MESSAGE, new EmitterListener() {
           @Override
           public void callTrigger(JSONObject jsonObject) {
               Log.d(CHAT_MESSAGE, jsonObject.toString());
               // A reply with no action field, or with a different action, falls through and
               // re-arms the listener.
               if(jsonObject.has("action")){
                   // Stays empty if reading the action fails, and an empty action is then treated
                   // as a non-matching reply.
                   String action = "";
                   try {
                       action = jsonObject.getString("action");
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

                   if(TextUtils.equals(action, ACTION_SEND_CHAT_MESSAGE)){
                       if(!getMessageQueue().isEmpty()){
                           removeMessageOldest();
                       }
                       return;
                   }
               }
               // once has already consumed this registration, so without this the next
               // acknowledgement would be missed.
               createSendMessageListener();
           }
       });
    }

    /**
     * Keeps any callback set by an earlier connect(ICallback).
     */
    public SocketManager connect() {
        createConnectListener();
        socket.connect();
        return this;
    }

    /**
     * Replaces the stored callback before the listeners are registered, so this attempt reports to
     * pCallback.
     */
    public SocketManager connect(ICallback<Boolean> pCallback) {
        this.mConnectCallback = pCallback;
        createConnectListener();
        socket.connect();
        return this;
    }

    /**
     * Listeners on the closed socket and the message queue go with this instance; the next
     * getInstance builds a new socket from the credentials stored at that moment.
     */
    public SocketManager disConnect() {
        socket.close();
        instance = null;
        return this;
    }

    /**
     * These wrappers pass straight through to the socket and return this so calls can be chained.
     */
    public SocketManager on(final String event, Emitter.Listener fn) {
        socket.on(event, fn);
        return this;
    }

    public SocketManager once(String event, Emitter.Listener fn) {
        socket.once(event, fn);
        return this;
    }

    /**
     * Removes every listener, including the connect and send-acknowledgement listeners.
     */
    public SocketManager off() {
        socket.off();
        return this;
    }

    public SocketManager off(final String event) {
        socket.off(event);
        return this;
    }

    public SocketManager off(final String event, Emitter.Listener fn) {
        socket.off(event, fn);
        return this;
    }

    public SocketManager emit(final String event, final Object... args) {
        socket.emit(event, args);
        return this;
    }

    public boolean connected() {
        return socket.connected();
    }

    /**
     * Once the upload to the pre-signed URL succeeds, the message is emitted here only when the
     * activity is destroyed or finishing. Otherwise the stream goes to pCallback and the caller
     * sends it.
     */
    public void onSendFileToService(final Activity pActivity, final StreamModel pStream, final String pFile, ICallback<StreamModel> pCallback) {
        RestWrapper.sendAttachmentUrl(pActivity, pStream.getPreSignedUrl(), pFile, new IApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                Log.d("onSendFileToService", "success");
                // The head of the queue is taken as the message this upload belongs to; it stays
                // queued until the send acknowledgement removes it.
                if(Utils.isDestroyedOrFinishing(pActivity)){
                    // Chua remove object o day
                    MessageModel messageModel = getMessageSending();
                    if(messageModel != null){
                        createSendMessageListener();
                        onAddNewMessageWithTypeMedia(messageModel.getChatConversationId(), pStream);
                    }
                }else{
                    pCallback.onCallback(pStream);
                }
            }

            @Override
            public void onFailure(CommonErrorModel error) {
                // On failure the head message stays queued. A live activity shows the file name
                // in an alert; with the activity gone it is marked FAILED.
                MessageModel messageModel = getMessageSending();
                if(!Utils.isDestroyedOrFinishing(pActivity)){
                    String fileName = DocumentUtil.getFileName(pFile);
                    CommonDialog.showAlertDialogTitle(pActivity, "", fileName);
                }else{
                    if (messageModel != null) {
                        messageModel.setStatus(EMessageStatus.FAILED);
                    }
                    // A null stream signals the failure to the caller; on the live-activity path
                    // the callback is not called.
                    pCallback.onCallback(null);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Returns the live list itself, so changes made by callers alter the queue.
     */
    public List<MessageModel> getMessageQueue() {
        return mMessageQueue;
    }

    public void addNewMessageToQueue(MessageModel item) {
        mMessageQueue.add(item);
    }

    /**
     * Does nothing on an empty queue.
     */
    public void removeMessageOldest() {
        if (!mMessageQueue.isEmpty()) {
            mMessageQueue.remove(0);
        }
    }

    /**
     * Returns null when the queue is empty.
     */
    public MessageModel getMessageSending() {
        if (!mMessageQueue.isEmpty()) {
            return mMessageQueue.get(0);
        }
        return null;
    }

    /**
     * attachment_url carries the stream key, not a URL, and the body goes out on the chat_message
     * event.
     */
    public void onAddNewMessageWithTypeMedia(String conversationID, StreamModel model) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("action", ACTION_SEND_CHAT_MESSAGE);
            requestBody.put("conversation_id", conversationID);
            // The message type comes from the queue head, so the head must be the message this
            // media belongs to when this is called.
            requestBody.put("message_type", getMessageSending().getMessageType().getType());
            requestBody.put("attachment_url", model.getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(CHAT_MESSAGE, requestBody);
    }

    /**
     * Always sends the TEXT type and leaves the queue unchanged; queueing and the acknowledgement
     * listener are up to the caller.
     */
    public void onAddMessageWithTypeText(String conversationID, String message){
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("action", ACTION_SEND_CHAT_MESSAGE);
            requestBody.put("conversation_id", conversationID);
            requestBody.put("message", message);
            requestBody.put("message_type", EMessageType.TEXT.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(CHAT_MESSAGE, requestBody);
    }

    /**
     * Goes out on the stream event with action send_file.
     */
    public void onSendFile(String conversationID,String fileName,String contentType){

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("action", ACTION_SEND_FILE);
            requestBody.put("conversation_id", conversationID);
            requestBody.put("content_type", contentType);
            // Only the last path segment is sent; for example, /storage/docs/report.pdf becomes
            // report.pdf.
            try {
                File file = new File(fileName);
                requestBody.put("file_name", file.getName());
            } catch (Exception ex){
                ex.printStackTrace();
                // If building the File fails, the name is sent unchanged.
                requestBody.put("file_name", fileName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(STREAM, requestBody);
    }

    /**
     * Unlike onSendFile, the file name is sent as given, without stripping the path.
     */
    public void downloadFile( String conversationID, String fileName) {

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("action", ACTION_DOWNLOAD_FILE);
            requestBody.put("conversation_id", conversationID);
            requestBody.put("file_name", fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(STREAM, requestBody);
    }

}
