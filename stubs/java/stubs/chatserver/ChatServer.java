/*
 * Stand-in for the chat server, which can't be had here: a Socket.IO server (netty-socketio) for
 * the app's SocketManager. The socket's query credentials (access-token, client, uid) must belong
 * to a session of the diary stand-in, else it answers "exception" and disconnects; a good one gets
 * "success" {data: {participant_id}}. Events, each answered on the same event name:
 * "directory" read_directory -> the participant's conversations; "room" join_room -> joins the
 * conversation's room and returns its messages; "chat_message" send_chat_message -> stores the
 * message and relays it to the room and the sender; "stream" send_file / download_file -> a key and
 * a URL presigned by the diary stand-in, which accepts the upload and serves the download.
 * Conversations and messages come from stubs/data/chat-server.json, kept in memory; nothing is
 * written back.
 *
 * The app opens its socket at the API base + ":5001", so the API base can carry no port: the
 * server takes a loopback address of its own (127.x.y.z), listens there on 5001, and has the diary
 * stand-in serve there on port 80 too and give http://127.x.y.z as its API base.
 *
 * Use: ChatServer chat = ChatServer.start(diaryServer); ... chat.stop();
 */
package stubs.chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.diaryserver.DiaryServer;

public class ChatServer {

    public static final String DEFAULT_DATA = "stubs/data/chat-server.json";
    /** The port the app's SocketManager adds to the API base. */
    public static final int PORT = 5001;

    private final Gson gson = new Gson();
    private final ObjectMapper jackson = new ObjectMapper();
    private final DiaryServer diary;
    private final JsonObject data;
    private final SocketIOServer server;
    /** Socket session -> the participant (as the app's UserModel). */
    private final Map<UUID, JsonObject> users = new ConcurrentHashMap<>();
    /** Per participant and conversation: how many of its messages the participant has seen (joined the room). */
    private final Map<String, Integer> seen = new HashMap<>();

    private ChatServer(DiaryServer diary, JsonObject data, String host) {
        this.diary = diary;
        this.data = data;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(PORT);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        server = new SocketIOServer(config);
        server.addConnectListener(this::connect);
        server.addDisconnectListener(client -> users.remove(client.getSessionId()));
        server.addEventListener("directory", Map.class, (client, body, ack) -> event(client, "directory", body));
        server.addEventListener("room", Map.class, (client, body, ack) -> event(client, "room", body));
        server.addEventListener("chat_message", Map.class, (client, body, ack) -> event(client, "chat_message", body));
        server.addEventListener("stream", Map.class, (client, body, ack) -> event(client, "stream", body));
        server.start();
    }

    /** Starts on a loopback address of its own and points the diary stand-in's API base there. */
    public static ChatServer start(DiaryServer diary) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DEFAULT_DATA)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        Random random = new Random();
        String host = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
        diary.serveChatHost(host);
        for (JsonElement e : data.getAsJsonArray("attachments")) {
            JsonObject a = e.getAsJsonObject();
            diary.storeAttachment(str(a, "key"), str(a, "content_type"), Files.readAllBytes(Paths.get(str(a, "file"))));
        }
        return new ChatServer(diary, data, host);
    }

    public void stop() {
        server.stop();
    }

    private void connect(SocketIOClient client) {
        JsonObject user = diary.chatUser(client.getHandshakeData().getSingleUrlParam("access-token"),
                client.getHandshakeData().getSingleUrlParam("client"),
                client.getHandshakeData().getSingleUrlParam("uid"));
        if (user == null) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("message", "You need to sign in before continuing.");
            send(client, "exception", refusal);
            client.disconnect();
            return;
        }
        users.put(client.getSessionId(), user);
        JsonObject body = new JsonObject();
        JsonObject participant = new JsonObject();
        participant.addProperty("participant_id", str(user, "id"));
        body.add("data", participant);
        send(client, "success", body);
    }

    private void event(SocketIOClient client, String event, Map<?, ?> map) {
        JsonObject user = users.get(client.getSessionId());
        JsonObject body = gson.toJsonTree(map).getAsJsonObject();
        String action = str(body, "action");
        if (user == null) {
            return;
        }
        synchronized (this) {
            JsonObject conversation = "read_directory".equals(action) ? null : conversation(user, str(body, "conversation_id"));
            if ("read_directory".equals(action)) {
                send(client, event, reply(action, directory(user)));
            } else if (conversation == null) {
                JsonObject refusal = reply(action, null);
                refusal.addProperty("error", "No such conversation.");
                send(client, event, refusal);
            } else if ("join_room".equals(action)) {
                client.joinRoom(str(conversation, "id"));
                seen.put(str(user, "id") + "/" + str(conversation, "id"), messages(conversation).size());
                send(client, event, reply(action, messages(conversation)));
            } else if ("send_chat_message".equals(action)) {
                JsonArray one = new JsonArray();
                one.add(withUrls(addMessage(user, conversation, body)));
                JsonObject relay = reply(action, one);
                try {
                    server.getRoomOperations(str(conversation, "id")).sendEvent(event, client, jackson.readTree(relay.toString()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                send(client, event, relay);
            } else if ("send_file".equals(action)) {
                String key = "chat/" + str(conversation, "id") + "/" + UUID.randomUUID() + "-" + str(body, "file_name");
                send(client, event, stream(action, key, diary.presign("PUT", key)));
            } else if ("download_file".equals(action)) {
                String key = keyOf(str(body, "file_name"));
                send(client, event, stream(action, key, diary.presign("GET", key)));
            }
        }
    }

    private JsonObject reply(String action, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("action", action);
        reply.add("data", payload);
        return reply;
    }

    private JsonObject stream(String action, String key, String url) {
        JsonObject stream = new JsonObject();
        stream.addProperty("action", action);
        stream.addProperty("key", key);
        stream.addProperty("pre_signed_url", url);
        return stream;
    }

    private void send(SocketIOClient client, String event, JsonObject body) {
        try {
            client.sendEvent(event, jackson.readTree(body.toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The conversation with this id if the participant takes part in it. */
    private JsonObject conversation(JsonObject user, String id) {
        for (JsonElement e : data.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id) && c.getAsJsonArray("participant_ids").contains(user.get("id"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * The participant's conversations, each with its last message and, where others wrote since the participant
     * last joined its room, new_message_number and new_message_date (of the newest).
     */
    private JsonArray directory(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonArray("participant_ids").contains(user.get("id"))) {
                continue;
            }
            JsonObject item = c.deepCopy();
            item.remove("participant_ids");
            JsonArray messages = messages(c);
            if (messages.size() > 0) {
                item.add("last_message", messages.get(messages.size() - 1));
            }
            int unread = 0;
            for (int i = seen.getOrDefault(str(user, "id") + "/" + str(c, "id"), 0); i < messages.size(); i++) {
                JsonObject m = messages.get(i).getAsJsonObject();
                if (!str(m, "sender_id").equals(str(user, "id"))) {
                    unread++;
                    item.addProperty("new_message_date", str(m, "created_at"));
                }
            }
            if (unread > 0) {
                item.addProperty("new_message_number", String.valueOf(unread));
            }
            list.add(item);
        }
        return list;
    }

    private JsonArray messages(JsonObject conversation) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            if (str(e.getAsJsonObject(), "chat_conversation_id").equals(str(conversation, "id"))) {
                list.add(withUrls(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private JsonObject addMessage(JsonObject user, JsonObject conversation, JsonObject body) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + (data.getAsJsonArray("messages").size() + 1));
        m.addProperty("chat_conversation_id", str(conversation, "id"));
        m.addProperty("sender_id", str(user, "id"));
        m.addProperty("sender_type", "participant");
        JsonObject sender = new JsonObject();
        sender.addProperty("id", str(user, "id"));
        sender.addProperty("name", str(user, "name"));
        m.add("sender", sender);
        m.addProperty("message", str(body, "message"));
        m.addProperty("message_type", str(body, "message_type"));
        if (body.has("attachment_url")) {
            m.addProperty("attachment_url", str(body, "attachment_url"));
        }
        m.addProperty("created_at", System.currentTimeMillis() / 1000);
        data.getAsJsonArray("messages").add(m);
        return m;
    }

    /** A copy whose attachment key is given as a download URL (the app shows images from it). */
    private JsonObject withUrls(JsonObject message) {
        JsonObject m = message.deepCopy();
        if (m.has("attachment_url")) {
            m.addProperty("attachment_url", diary.presign("GET", str(message, "attachment_url")));
        }
        return m;
    }

    /** The key of a file name that may be a download URL given earlier. */
    private static String keyOf(String fileName) {
        int at = fileName.indexOf("/attachments/");
        if (at < 0) {
            return fileName;
        }
        String path = fileName.substring(at + "/attachments/".length());
        int query = path.indexOf('?');
        return java.net.URLDecoder.decode(query < 0 ? path : path.substring(0, query), StandardCharsets.UTF_8);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
