/*
 * Stand-in for the diary service, which can't be had here: its config server (mobile-app config by
 * package name, languages, countries, translations) and its app API (check email, sign-in in the
 * devise-token-auth style, confirm a pending sign-up, resend the confirmation email, forgot
 * password, check an invitation code, register; the main screen's studies, notifications with
 * their read state, rewards, sign-out and the device token; a study's surveys and diaries with their
 * entries, its resources, joining, declining and leaving it, and the survey, entry and resource
 * pages behind the links it hands out). One HTTP server on loopback serves both, from the
 * data file stubs/data/diary-server.json, kept in memory: members, pending sign-ups, invitation
 * codes and passwords change as the calls are made; what a participant does to a study, survey or
 * entry that others share too (joining it, answering it) stays that participant's; nothing is
 * written back. The mobile config it serves points the app's API base at this same
 * server; with the chat stand-in (stubs.chatserver) attached, at its loopback address, port 80,
 * where the app finds the chat socket on 5001. It also stores the chat's attachments through URLs
 * presigned for the chat stand-in. Emails are not sent: their text and links are printed on stdout.
 *
 * Use: DiaryServer server = DiaryServer.start(0); ... server.url() ... server.stop();
 */
package stubs.diaryserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class DiaryServer {

    /** The data file, relative to the project root. */
    public static final String DEFAULT_DATA = "stubs/data/diary-server.json";

    private static final long SESSION_SECONDS = 14L * 24 * 3600;
    private static final Pattern TRANSLATION = Pattern.compile("/api/v1/translations/([^/]+)");
    private static final Pattern MOBILE_APP = Pattern.compile("/api/v1/mobile_apps/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_]+)\\.png");
    private static final Pattern READ_NOTIFICATION = Pattern.compile("/api/v1/notifications/([^/]+)/read");
    private static final Pattern REWARDS = Pattern.compile("/api/v1/rewards/(points|vouchers)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    /** Access token -> session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Participant id + "/" + id of a shared study, survey or entry -> the fields the participant changed on it. */
    private final Map<String, JsonObject> own = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private static class Session {
        String participantId;
        String client;
        long expiry;
    }

    /** A refusal: an HTTP status with {code, error}. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static class Request {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;
        Headers headers;
        byte[] body;

        String param(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                return json.get(name).getAsString();
            }
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    private static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
    }

    private DiaryServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "diary-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static DiaryServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DEFAULT_DATA)), StandardCharsets.UTF_8);
        return new DiaryServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:43210 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        if (chatListener != null) chatListener.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (Refusal r) {
            reply = error(r.status, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Server error: " + e);
        }
        try {
            Headers out = exchange.getResponseHeaders();
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                out.set(h.getKey(), h.getValue());
            }
            if (reply.body == null) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                out.set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.headers = exchange.getRequestHeaders();
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        request.body = body;
        String text = new String(body, StandardCharsets.UTF_8);
        String type = request.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !text.trim().isEmpty()) {
            request.json = JsonParser.parseString(text).getAsJsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, request.form);
        }
        return request;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Reply json(int status, JsonElement body) {
        Reply reply = new Reply();
        reply.status = status;
        reply.body = gson.toJson(body).replace("{base}", chatHost != null ? "http://" + chatHost : url()).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** {status: "success", message, data} */
    private Reply success(JsonElement payload, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.addProperty("message", message);
        result.add("data", payload);
        return json(200, result);
    }

    /** A 200 answer with status "error": the app reports its message as a failure. */
    private Reply statusError(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "error");
        result.addProperty("message", message);
        return json(200, result);
    }

    private Reply error(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", status);
        result.addProperty("error", message);
        return json(status, result);
    }

    /** Answers 304 when the request's If-None-Match matches the body's ETag. */
    private Reply withETag(Request request, Reply reply) {
        String eTag = "\"" + sha1(reply.body) + "\"";
        if (eTag.equals(request.headers.getFirst("If-None-Match"))) {
            reply = new Reply();
            reply.status = 304;
        }
        reply.headers.put("ETag", eTag);
        return reply;
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Request r) throws Refusal, IOException {
        String m = r.method;
        String p = r.path;
        Matcher matcher;

        // Config server
        if (m.equals("GET") && p.equals("/api/v1/mobile_apps")) {
            return success(data.getAsJsonArray("mobile_apps"), "");
        }
        if (m.equals("GET") && (matcher = MOBILE_APP.matcher(p)).matches()) {
            return mobileApp(matcher.group(1), r.param("platform"));
        }
        if (m.equals("GET") && p.equals("/api/v1/languages")) {
            return withETag(r, success(data.getAsJsonArray("languages"), ""));
        }
        if (m.equals("GET") && p.equals("/api/v1/countries")) {
            return withETag(r, success(data.getAsJsonArray("countries"), ""));
        }
        if (m.equals("GET") && (matcher = TRANSLATION.matcher(p)).matches()) {
            return withETag(r, translations(matcher.group(1)));
        }
        if (m.equals("GET") && (matcher = IMAGE.matcher(p)).matches()) {
            return image(matcher.group(1));
        }

        // App API: sign-in and sign-up
        if (m.equals("POST") && p.equals("/api/v1/participants/check_email")) {
            return checkEmail(r.param("email"));
        }
        if (m.equals("POST") && p.equals("/api/v1/auth/sign_in")) {
            return signIn(r.param("email"), r.param("password"));
        }
        if (m.equals("DELETE") && p.equals("/api/v1/auth/sign_out")) {
            return signOut(r);
        }
        if (m.equals("POST") && p.equals("/api/v1/participants/confirm")) {
            return confirm(r);
        }
        if (m.equals("POST") && p.equals("/api/v1/auth/confirmation")) {
            return resendConfirmation(r.param("email"));
        }
        if (m.equals("GET") && p.equals("/api/v1/auth/confirmation")) {
            return confirmEmail(r.param("confirmation_token"));
        }
        if (m.equals("POST") && p.equals("/api/v1/auth/password")) {
            return forgotPassword(r.param("email"));
        }
        if (m.equals("PUT") && p.equals("/api/v1/auth/password")) {
            return resetPassword(r.param("reset_password_token"), r.param("password"), r.param("password_confirmation"));
        }
        if (m.equals("POST") && p.equals("/api/v1/participants/check_code")) {
            return checkCode(r.param("code"));
        }
        if (m.equals("POST") && p.equals("/api/v1/auth")) {
            return register(r);
        }
        // App API: main screen
        if (m.equals("GET") && p.equals("/api/v1/studies")) {
            return studies(authenticate(r));
        }
        if (m.equals("GET") && p.equals("/api/v1/notifications")) {
            return notifications(authenticate(r));
        }
        if (m.equals("PUT") && (matcher = READ_NOTIFICATION.matcher(p)).matches()) {
            return readNotification(authenticate(r), matcher.group(1));
        }
        if (m.equals("GET") && (matcher = REWARDS.matcher(p)).matches()) {
            return rewards(authenticate(r), matcher.group(1));
        }
        if (m.equals("POST") && p.equals("/api/v1/device_tokens")) {
            return addDeviceToken(authenticate(r), r.param("token"));
        }
        // App API: chat attachments (URLs presigned for the chat stand-in)
        if ((m.equals("PUT") || m.equals("GET")) && (matcher = ATTACHMENT.matcher(p)).matches()) {
            return attachment(r, matcher.group(1));
        }
        // App API: studies, surveys and resources (and the pages behind their links)
        if (m.equals("POST") && (matcher = STUDY_ACTION.matcher(p)).matches()) {
            return studyAction(authenticate(r), matcher.group(1), matcher.group(2));
        }
        if (m.equals("GET") && (matcher = STUDY_SURVEYS.matcher(p)).matches()) {
            return surveys(authenticate(r), matcher.group(1));
        }
        if (m.equals("GET") && (matcher = SURVEY.matcher(p)).matches()) {
            return surveyDetails(authenticate(r), matcher.group(1));
        }
        if (m.equals("GET") && p.equals("/api/v1/resources")) {
            return resources(authenticate(r), r.param("study_id"), r.param("type"));
        }
        if ((m.equals("GET") || m.equals("POST")) && (matcher = PAGE.matcher(p)).matches()) {
            return page(r, matcher.group(1), matcher.group(2));
        }
        return error(404, "Not found: " + m + " " + p);
    }

    // ---------------------------------------------------------------- config calls

    private Reply mobileApp(String packageName, String platform) throws Refusal {
        for (JsonElement e : data.getAsJsonArray("mobile_apps")) {
            JsonObject app = e.getAsJsonObject();
            if (packageName.equals(str(app, "unique_id"))
                    && (platform == null || platform.equalsIgnoreCase(str(app, "type")))) {
                return success(app, "");
            }
        }
        throw new Refusal(404, "No mobile app is registered for " + packageName + ".");
    }

    /**
     * Translations are keyed by language id. Texts missing in a language fall back to the default
     * language's.
     */
    private Reply translations(String key) throws Refusal {
        JsonObject language = find("languages", "id", key);
        if (language == null) {
            throw new Refusal(404, "No translations for language " + key + ".");
        }
        JsonObject all = data.getAsJsonObject("translations");
        JsonObject texts = new JsonObject();
        JsonObject fallback = all.getAsJsonObject(str(data, "default_language_id"));
        if (fallback != null) {
            for (Map.Entry<String, JsonElement> t : fallback.entrySet()) {
                texts.add(t.getKey(), t.getValue());
            }
        }
        JsonObject own = all.getAsJsonObject(str(language, "id"));
        if (own != null) {
            for (Map.Entry<String, JsonElement> t : own.entrySet()) {
                texts.add(t.getKey(), t.getValue());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.add("language", language);
        result.add("data", texts);
        return json(200, result);
    }

    /** A solid PNG in the colour the data file gives for the image name. */
    private Reply image(String name) throws Refusal, IOException {
        JsonObject images = data.getAsJsonObject("images");
        if (images == null || !images.has(name)) {
            throw new Refusal(404, "No image " + name + ".");
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(images.get(name).getAsString()).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply reply = new Reply();
        reply.contentType = "image/png";
        reply.body = out.toByteArray();
        return reply;
    }

    // ---------------------------------------------------------------- sign-in and sign-up

    /**
     * A member (confirmed): valid, already a member. A pending sign-up: valid, not yet a member.
     * Registered but not confirmed: not valid, confirmed false. Unknown: not valid, with a message.
     */
    private Reply checkEmail(String email) {
        if (isEmpty(email)) {
            return statusError("Please enter your email address.");
        }
        JsonObject p = participantByEmail(email);
        JsonObject result = new JsonObject();
        if (p == null) {
            result.addProperty("valid", false);
            result.addProperty("message", "We could not find an invitation for " + email.trim() + ".");
        } else if (state(p).equals("member")) {
            result.addProperty("valid", true);
            result.addProperty("already_member", true);
            result.addProperty("confirmed", true);
            result.add("participant", user(p));
        } else if (state(p).equals("pending")) {
            result.addProperty("valid", true);
            result.addProperty("already_member", false);
            result.addProperty("confirmed", false);
            result.add("participant", user(p));
        } else {
            result.addProperty("valid", false);
            result.addProperty("already_member", true);
            result.addProperty("confirmed", false);
            result.addProperty("message", "Please confirm your email address first. We can send you the confirmation email again.");
        }
        return success(result, "");
    }

    /** Devise-token-auth style: the session credentials come back as response headers. */
    private Reply signIn(String email, String password) throws Refusal {
        JsonObject p = participantByEmail(email);
        if (p == null || isEmpty(password) || !password.equals(str(p, "password"))) {
            throw new Refusal(422, "Invalid login credentials. Please try again.");
        }
        if (!state(p).equals("member")) {
            throw new Refusal(422, "Please confirm your email address before signing in.");
        }
        Session session = new Session();
        session.participantId = str(p, "id");
        session.client = token();
        session.expiry = System.currentTimeMillis() / 1000 + SESSION_SECONDS;
        String accessToken = token();
        sessions.put(accessToken, session);

        Reply reply = success(user(p), "Signed in.");
        reply.headers.put("Access-Token", accessToken);
        reply.headers.put("Client", session.client);
        reply.headers.put("Expiry", String.valueOf(session.expiry));
        reply.headers.put("Uid", str(p, "email"));
        reply.headers.put("token-type", "Bearer");
        return reply;
    }

    private Reply signOut(Request r) throws Refusal {
        authenticate(r);
        sessions.remove(r.headers.getFirst("Access-Token"));
        return success(JsonNull.INSTANCE, "Signed out.");
    }

    /** The participant signed in by the request's Access-Token, Client and Uid, or a 401. */
    private JsonObject authenticate(Request r) throws Refusal {
        Session session = sessions.get(r.headers.getFirst("Access-Token"));
        JsonObject p = session == null ? null : find("participants", "id", session.participantId);
        if (p == null || !session.client.equals(r.headers.getFirst("Client"))
                || !str(p, "email").equalsIgnoreCase(String.valueOf(r.headers.getFirst("Uid")))
                || session.expiry < System.currentTimeMillis() / 1000) {
            throw new Refusal(401, "You need to sign in before continuing.");
        }
        return p;
    }

    /**
     * Turns a pending sign-up into a member: fields email, password, password_confirmation,
     * mobile, country_id, participant_id, device_id.
     */
    private Reply confirm(Request r) throws Refusal {
        JsonObject p = find("participants", "id", r.param("participant_id"));
        String email = r.param("email");
        if (p == null || email == null || !str(p, "email").equalsIgnoreCase(email.trim())) {
            throw new Refusal(422, "This invitation does not match the email address.");
        }
        if (!state(p).equals("pending")) {
            throw new Refusal(422, "This account has already been confirmed. Please sign in.");
        }
        String password = checkPassword(r.param("password"), r.param("password_confirmation"));
        String countryId = r.param("country_id");
        if (find("countries", "id", countryId) == null) {
            throw new Refusal(422, "Please choose your country.");
        }
        p.addProperty("password", password);
        p.addProperty("country_id", countryId);
        if (!isEmpty(r.param("mobile"))) {
            p.addProperty("mobile", r.param("mobile").trim());
        }
        p.addProperty("device_id", r.param("device_id"));
        p.addProperty("state", "member");
        return success(user(p), "Your account is confirmed.");
    }

    private Reply resendConfirmation(String email) {
        JsonObject p = participantByEmail(email);
        if (p == null) {
            return statusError("We could not find an account for this email address.");
        }
        if (!state(p).equals("unconfirmed")) {
            return statusError("This email address does not need confirming.");
        }
        sendConfirmation(p);
        return success(JsonNull.INSTANCE, "We have sent you a new confirmation email.");
    }

    /** The link of the confirmation email. */
    private Reply confirmEmail(String confirmationToken) throws Refusal {
        JsonObject p = isEmpty(confirmationToken) ? null : find("participants", "confirmation_token", confirmationToken);
        if (p == null || !state(p).equals("unconfirmed")) {
            throw new Refusal(404, "This confirmation link is not valid.");
        }
        p.addProperty("state", "member");
        p.remove("confirmation_token");
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = "<html><body><p>Your email address is confirmed. You can now sign in.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private Reply forgotPassword(String email) {
        JsonObject p = participantByEmail(email);
        if (p == null) {
            return statusError("We could not find an account for this email address.");
        }
        if (state(p).equals("pending")) {
            return statusError("You have not chosen a password yet. Enter your email on the welcome screen to join.");
        }
        String resetToken = token();
        p.addProperty("reset_password_token", resetToken);
        mail(str(p, "email"), "Reset your password",
                "Send PUT " + url() + "/api/v1/auth/password with reset_password_token=" + resetToken
                        + ", password and password_confirmation.");
        return success(JsonNull.INSTANCE, "We have sent you an email with a link to reset your password.");
    }

    private Reply resetPassword(String resetToken, String password, String confirmation) throws Refusal {
        JsonObject p = isEmpty(resetToken) ? null : find("participants", "reset_password_token", resetToken);
        if (p == null) {
            throw new Refusal(422, "This reset link is not valid.");
        }
        p.addProperty("password", checkPassword(password, confirmation));
        p.remove("reset_password_token");
        return success(JsonNull.INSTANCE, "Your password has been changed.");
    }

    /**
     * Code type 1 opens registration with the code; other types belong to a pending participant,
     * who confirms the sign-up.
     */
    private Reply checkCode(String code) {
        JsonObject c = isEmpty(code) ? null : find("invitation_codes", "code", code.trim());
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        if (c == null) {
            result.addProperty("valid", false);
            result.addProperty("message", "This invitation code is not valid.");
            return success(result, "");
        }
        JsonObject p = find("participants", "id", str(c, "participant_id"));
        if (p != null && !state(p).equals("pending")) {
            result.addProperty("valid", false);
            result.addProperty("message", "This invitation code has already been used.");
            return success(result, "");
        }
        result.addProperty("valid", true);
        result.addProperty("code", str(c, "code"));
        result.addProperty("code_type", c.get("code_type").getAsInt());
        if (p != null) {
            result.add("participant", user(p));
        }
        JsonObject study = find("studies", "id", str(c, "study_id"));
        if (study != null) {
            result.add("study_info", study);
        }
        return success(result, "");
    }

    /**
     * A new participant who must confirm the email address: fields name, sur_name, email,
     * password, password_confirmation, country_id, language_id, mobile, invitation_code, gcm_id.
     * The answer is the user itself.
     */
    private Reply register(Request r) throws Refusal {
        String email = r.param("email");
        if (isEmpty(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(422, "Please enter a valid email address.");
        }
        if (participantByEmail(email) != null) {
            throw new Refusal(422, "This email address is already registered.");
        }
        if (isEmpty(r.param("name"))) {
            throw new Refusal(422, "Please enter your name.");
        }
        String password = checkPassword(r.param("password"), r.param("password_confirmation"));
        String countryId = r.param("country_id");
        if (!isEmpty(countryId) && find("countries", "id", countryId) == null) {
            throw new Refusal(422, "Please choose a country from the list.");
        }
        String languageId = r.param("language_id");
        if (isEmpty(languageId)) {
            languageId = str(data, "default_language_id");
        } else if (find("languages", "id", languageId) == null) {
            throw new Refusal(422, "Please choose a language from the list.");
        }
        String code = r.param("invitation_code");
        if (!isEmpty(code)) {
            JsonObject c = find("invitation_codes", "code", code.trim());
            if (c == null || c.get("code_type").getAsInt() != 1) {
                throw new Refusal(422, "This invitation code is not valid.");
            }
        }

        JsonObject p = new JsonObject();
        p.addProperty("id", newParticipantId());
        p.addProperty("state", "unconfirmed");
        p.addProperty("email", email.trim());
        p.addProperty("password", password);
        p.addProperty("name", r.param("name").trim());
        p.addProperty("sur_name", r.param("sur_name"));
        p.addProperty("mobile", r.param("mobile"));
        p.addProperty("country_id", countryId);
        p.addProperty("language_id", languageId);
        p.addProperty("invitation_code", isEmpty(code) ? null : code.trim());
        p.addProperty("gcm_id", r.param("gcm_id"));
        data.getAsJsonArray("participants").add(p);
        sendConfirmation(p);
        return json(200, user(p));
    }

    // ---------------------------------------------------------------- main screen

    /** The participant's studies (participant field study_ids) as a StudyModel: status, data, meta. */
    private Reply studies(JsonObject p) {
        JsonArray list = new JsonArray();
        JsonArray ids = p.getAsJsonArray("study_ids");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject study = find(p, "studies", id.getAsString());
                if (study != null) {
                    list.add(study);
                }
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", 1);
        meta.addProperty("total_pages", 1);
        meta.addProperty("total_count", list.size());
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.add("data", list);
        result.add("meta", meta);
        return json(200, result);
    }

    /** The participant's notifications, newest first as the data file lists them. */
    private Reply notifications(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            if (str(p, "id").equals(str(e.getAsJsonObject(), "participant_id"))) {
                list.add(e);
            }
        }
        return success(list, "");
    }

    /** Marks one of the participant's notifications read (is_read 1); it stays read. */
    private Reply readNotification(JsonObject p, String id) throws Refusal {
        JsonObject n = find("notifications", "id", id);
        if (n == null || !str(p, "id").equals(str(n, "participant_id"))) {
            throw new Refusal(404, "No notification " + id + ".");
        }
        n.addProperty("is_read", 1);
        return success(JsonNull.INSTANCE, "");
    }

    /**
     * The participant's reward ledger of one type (points or vouchers), each entry with its study,
     * and meta: the sum of the values per status (pending, approved, rejected, paid).
     */
    private Reply rewards(JsonObject p, String type) {
        JsonArray list = new JsonArray();
        JsonObject meta = new JsonObject();
        for (String status : new String[]{"pending", "approved", "rejected", "paid"}) {
            meta.addProperty(status, 0);
        }
        for (JsonElement e : data.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (!str(p, "id").equals(str(reward, "participant_id")) || !type.equals(str(reward, "type"))) {
                continue;
            }
            JsonObject entry = reward.deepCopy();
            entry.add("study", find(p, "studies", str(reward, "study_id")));
            list.add(entry);
            // The ledger spells a pending entry "pedding", as the app's RewardModel reads it.
            String status = str(reward, "status").equals("pedding") ? "pending" : str(reward, "status");
            if (meta.has(status)) {
                meta.addProperty(status, meta.get(status).getAsInt() + reward.get("value").getAsInt());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.add("data", list);
        result.add("meta", meta);
        return json(200, result);
    }

    /** Keeps the push token of the participant's device (participant field device_tokens). */
    private Reply addDeviceToken(JsonObject p, String token) {
        if (isEmpty(token)) {
            return statusError("The device token is missing.");
        }
        if (!p.has("device_tokens")) {
            p.add("device_tokens", new JsonArray());
        }
        if (!p.getAsJsonArray("device_tokens").contains(new JsonPrimitive(token))) {
            p.getAsJsonArray("device_tokens").add(token);
        }
        return success(JsonNull.INSTANCE, "");
    }

    // ---------------------------------------------------------------- chat (stubs/java/stubs/chatserver)

    private static final Pattern ATTACHMENT = Pattern.compile("/attachments/(.+)");
    private static final long PRESIGNED_SECONDS = 24 * 3600;
    private final byte[] signingKey = new SecureRandom().generateSeed(16);
    private final Map<String, byte[]> attachments = new HashMap<>();
    private final Map<String, String> attachmentTypes = new HashMap<>();
    private String chatHost;
    private HttpServer chatListener;

    /**
     * Serves on host:80 too and gives http://host as the API base, where the app finds its chat
     * socket (base + ":5001").
     */
    public void serveChatHost(String host) throws IOException {
        chatListener = HttpServer.create(new InetSocketAddress(host, 80), 0);
        chatListener.setExecutor(executor);
        chatListener.createContext("/", this::handle);
        chatListener.start();
        chatHost = host;
    }

    /** The participant signed in with these socket credentials, as the app's UserModel, or null. */
    public synchronized JsonObject chatUser(String accessToken, String client, String uid) {
        Session session = accessToken == null ? null : sessions.get(accessToken);
        JsonObject p = session == null ? null : find("participants", "id", session.participantId);
        if (p == null || !session.client.equals(client) || !str(p, "email").equalsIgnoreCase(String.valueOf(uid))
                || session.expiry < System.currentTimeMillis() / 1000) {
            return null;
        }
        return user(p);
    }

    /** A URL that allows the method (PUT: upload, GET: download) on the key for a day. */
    public String presign(String method, String key) {
        long expires = System.currentTimeMillis() / 1000 + PRESIGNED_SECONDS;
        return (chatHost != null ? "http://" + chatHost : url()) + "/attachments/" + key
                + "?expires=" + expires + "&signature=" + signature(method, key, expires);
    }

    public synchronized void storeAttachment(String key, String contentType, byte[] bytes) {
        attachments.put(key, bytes);
        attachmentTypes.put(key, contentType);
    }

    private String signature(String method, String key, long expires) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(signingKey, "HmacSHA256"));
            byte[] sum = mac.doFinal((method + "\n" + key + "\n" + expires).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sum) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply attachment(Request r, String key) throws Refusal {
        long expires;
        try {
            expires = Long.parseLong(String.valueOf(r.query.get("expires")));
        } catch (NumberFormatException e) {
            throw new Refusal(403, "Request has expired or is not signed.");
        }
        if (expires < System.currentTimeMillis() / 1000 || !signature(r.method, key, expires).equals(r.query.get("signature"))) {
            throw new Refusal(403, "Request has expired or is not signed.");
        }
        if (r.method.equals("PUT")) {
            storeAttachment(key, r.headers.getFirst("Content-Type"), r.body);
            Reply reply = new Reply();
            reply.status = 200;
            return reply;
        }
        if (!attachments.containsKey(key)) {
            throw new Refusal(404, "No such key: " + key);
        }
        Reply reply = new Reply();
        reply.body = attachments.get(key);
        reply.contentType = attachmentTypes.get(key) != null ? attachmentTypes.get(key) : "application/octet-stream";
        return reply;
    }

    // ---------------------------------------------------------------- push messages

    /** The device tokens the app has sent (addNewDeviceToken) for the participant with this email. */
    public synchronized JsonArray deviceTokens(String email) {
        JsonObject p = participantByEmail(email);
        return p != null && p.has("device_tokens") ? p.getAsJsonArray("device_tokens").deepCopy() : new JsonArray();
    }

    // ---------------------------------------------------------------- studies, surveys and resources

    private static final Pattern STUDY_ACTION = Pattern.compile("/api/v1/studies/([^/]+)/(accept|decline|leave)");
    private static final Pattern STUDY_SURVEYS = Pattern.compile("/api/v1/studies/([^/]+)/surveys");
    private static final Pattern SURVEY = Pattern.compile("/api/v1/surveys/([^/]+)");
    private static final Pattern PAGE = Pattern.compile("/pages/(surveys|entries|resources)/([^/]+)");

    /**
     * Accept turns the participant's invitation (a study of theirs whose attachment_type is
     * study_invitation or sub_study_invitation, as the participant sees it) into a joined study;
     * decline drops the invitation and leave a joined study from the participant's study_ids.
     */
    private Reply studyAction(JsonObject p, String studyId, String action) throws Refusal {
        JsonObject study = find(p, "studies", studyId);
        JsonArray ids = p.getAsJsonArray("study_ids");
        if (study == null || ids == null || !ids.contains(new JsonPrimitive(studyId))) {
            throw new Refusal(404, "No study " + studyId + ".");
        }
        boolean invitation = String.valueOf(str(study, "attachment_type")).endsWith("study_invitation");
        if (invitation == action.equals("leave")) {
            throw new Refusal(422, invitation ? "You have not joined this study yet." : "You have already joined this study.");
        }
        if (action.equals("accept")) {
            own(p, studyId).addProperty("attachment_type", "study");
            return success(JsonNull.INSTANCE, "You have joined " + str(study, "name") + ".");
        }
        ids.remove(new JsonPrimitive(studyId));
        return success(JsonNull.INSTANCE, action.equals("decline") ? "Invitation declined." : "You have left " + str(study, "name") + ".");
    }

    /** A study the participant has joined, or a 404. */
    private void joinedStudy(JsonObject p, String studyId) throws Refusal {
        JsonArray ids = p.getAsJsonArray("study_ids");
        JsonObject study = find(p, "studies", studyId);
        if (study == null || ids == null || !ids.contains(new JsonPrimitive(studyId))
                || String.valueOf(str(study, "attachment_type")).endsWith("study_invitation")) {
            throw new Refusal(404, "You are not taking part in study " + studyId + ".");
        }
    }

    private Reply surveys(JsonObject p, String studyId) throws Refusal {
        joinedStudy(p, studyId);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            if (studyId.equals(str(e.getAsJsonObject(), "study_id"))) {
                list.add(survey(p, e.getAsJsonObject()));
            }
        }
        return success(list, "");
    }

    private Reply surveyDetails(JsonObject p, String surveyId) throws Refusal {
        JsonObject s = find("surveys", "id", surveyId);
        if (s == null) {
            throw new Refusal(404, "No survey " + surveyId + ".");
        }
        joinedStudy(p, str(s, "study_id"));
        return success(survey(p, s), "");
    }

    /**
     * A survey as served: a survey with the link of its page; a diary with each entry's link, the
     * counts of completed and of all entries, and its status from them (new, in_progress,
     * completed), as the participant has answered them. Every status gets its label and colour from
     * status_styles. The links carry the participant's id.
     */
    private JsonObject survey(JsonObject p, JsonObject s) {
        JsonObject out = overlay(p, s.deepCopy());
        if (!out.has("statuses")) {
            out.addProperty("wsc_survey_link", url() + "/pages/surveys/" + str(s, "id") + "?participant_id=" + str(p, "id"));
        } else {
            int done = 0;
            int all = 0;
            for (String list : new String[]{"statuses", "past_statuses"}) {
                for (JsonElement e : out.has(list) ? out.getAsJsonArray(list) : new JsonArray()) {
                    JsonObject entry = overlay(p, e.getAsJsonObject());
                    entry.addProperty("wsc_survey_link", url() + "/pages/entries/" + str(entry, "id") + "?participant_id=" + str(p, "id"));
                    style(entry);
                    all++;
                    done += "complete".equals(str(entry, "status")) ? 1 : 0;
                }
            }
            out.getAsJsonObject("settings").addProperty("completed_entries", String.valueOf(done));
            out.getAsJsonObject("settings").addProperty("totals_entries", String.valueOf(all));
            out.addProperty("status", all > 0 && done == all ? "completed" : done > 0 ? "in_progress" : "new");
        }
        style(out);
        return out;
    }

    private void style(JsonObject o) {
        JsonObject s = data.getAsJsonObject("status_styles").getAsJsonObject(String.valueOf(str(o, "status")));
        o.addProperty("status_label", s == null ? "" : str(s, "label"));
        o.addProperty("status_color", s == null ? "" : str(s, "color"));
    }

    /**
     * The resources of a study the participant has joined or, without a study, those of the type
     * asked for (information: the app's own); each with the link of its page.
     */
    private Reply resources(JsonObject p, String studyId, String type) throws Refusal {
        if (!isEmpty(studyId)) {
            joinedStudy(p, studyId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("resources")) {
            JsonObject res = e.getAsJsonObject();
            if (isEmpty(studyId) ? String.valueOf(type).equals(str(res, "type")) : studyId.equals(str(res, "study_id"))) {
                JsonObject out = res.deepCopy();
                out.addProperty("resource_file_url", url() + "/pages/resources/" + str(res, "id"));
                list.add(out);
            }
        }
        return success(list, "");
    }

    /**
     * The pages behind the links: a resource's text; a survey's or a diary entry's questions as a
     * form while it is open (new, in_progress or draft). Posting the form keeps the answers and
     * completes it (a survey: completed, an entry: complete) for the participant, who is signed in
     * as for the API or named by the link's participant_id, and takes part in the study.
     */
    private Reply page(Request r, String kind, String id) throws Refusal {
        JsonObject survey = null;
        JsonObject item = null;
        if (kind.equals("resources")) {
            item = find("resources", "id", id);
        } else if (kind.equals("surveys")) {
            item = survey = find("surveys", "id", id);
        } else {
            for (JsonElement s : data.getAsJsonArray("surveys")) {
                for (String list : new String[]{"statuses", "past_statuses"}) {
                    JsonObject o = s.getAsJsonObject();
                    for (JsonElement e : o.has(list) ? o.getAsJsonArray(list) : new JsonArray()) {
                        if (id.equals(str(e.getAsJsonObject(), "id"))) {
                            item = e.getAsJsonObject();
                            survey = o;
                        }
                    }
                }
            }
        }
        if (item == null || (survey == item && survey.has("statuses"))) {
            throw new Refusal(404, "No page " + kind + "/" + id + ".");
        }
        JsonObject p = survey == null ? null
                : r.headers.containsKey("Access-Token") ? authenticate(r) : find("participants", "id", r.query.get("participant_id"));
        if (survey != null && p == null) {
            throw new Refusal(401, "You need to sign in before continuing.");
        } else if (survey != null) {
            joinedStudy(p, str(survey, "study_id"));
        }
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(escape(str(item, survey == null ? "title" : survey == item ? "name" : "label"))).append("</h1>");
        boolean open = survey != null
                && java.util.Arrays.asList("new", "in_progress", "draft").contains(str(overlay(p, item.deepCopy()), "status"));
        if (survey == null) {
            html.append("<p>").append(escape(str(item, "text"))).append("</p>");
        } else if (r.method.equals("POST")) {
            if (!open) {
                throw new Refusal(422, "This " + (survey == item ? "survey" : "entry") + " is closed.");
            }
            JsonObject answers = new JsonObject();
            r.form.forEach(answers::addProperty);
            own(p, id).add("answers", answers);
            own(p, id).addProperty("status", survey == item ? "completed" : "complete");
            html.append("<p>Thank you, your answers are saved.</p>");
        } else if (open) {
            html.append("<form method=\"post\">");
            int n = 0;
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                html.append("<p><label>").append(escape(q.getAsString())).append("<br><textarea name=\"q")
                        .append(++n).append("\"></textarea></label></p>");
            }
            html.append("<button type=\"submit\">Submit</button></form>");
        } else {
            html.append("<p>This ").append(survey == item ? "survey" : "entry").append(" is closed.</p>");
        }
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private void sendConfirmation(JsonObject p) {
        String confirmationToken = token();
        p.addProperty("confirmation_token", confirmationToken);
        mail(str(p, "email"), "Confirm your email address",
                "Open " + url() + "/api/v1/auth/confirmation?confirmation_token=" + confirmationToken);
    }

    private void mail(String to, String subject, String text) {
        System.out.println("[diary-server] mail to " + to + ": " + subject + ". " + text);
    }

    private static String checkPassword(String password, String confirmation) throws Refusal {
        if (password == null || password.length() < 6) {
            throw new Refusal(422, "The password must have at least 6 characters.");
        }
        if (!password.equals(confirmation)) {
            throw new Refusal(422, "The passwords do not match.");
        }
        return password;
    }

    /** The participant as the app's UserModel: country and language objects included. */
    private JsonObject user(JsonObject p) {
        JsonObject u = new JsonObject();
        u.addProperty("id", str(p, "id"));
        u.addProperty("email", str(p, "email"));
        u.addProperty("name", str(p, "name"));
        u.addProperty("sur_name", str(p, "sur_name"));
        u.addProperty("mobile", str(p, "mobile"));
        u.addProperty("reference_code", str(p, "reference_code"));
        JsonObject country = find("countries", "id", str(p, "country_id"));
        if (country != null) {
            u.add("country", country);
        }
        JsonObject language = find("languages", "id", str(p, "language_id"));
        if (language == null) {
            language = find("languages", "id", str(data, "default_language_id"));
        }
        u.add("language", language);
        return u;
    }

    private JsonObject participantByEmail(String email) {
        if (isEmpty(email)) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("participants")) {
            if (email.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String newParticipantId() {
        int n = data.getAsJsonArray("participants").size() + 1;
        while (find("participants", "id", "p" + n) != null) {
            n++;
        }
        return "p" + n;
    }

    /** A copy of the shared object of the named list with this id, as the participant sees it, or null. */
    private JsonObject find(JsonObject p, String list, String id) {
        JsonObject o = find(list, "id", id);
        return o == null ? null : overlay(p, o.deepCopy());
    }

    /** The object (a copy of a shared one) with the fields the participant changed on it. */
    private JsonObject overlay(JsonObject p, JsonObject o) {
        own.getOrDefault(str(p, "id") + "/" + str(o, "id"), new JsonObject()).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** The fields the participant has changed on the shared study, survey or entry with this id. */
    private JsonObject own(JsonObject p, String id) {
        return own.computeIfAbsent(str(p, "id") + "/" + id, k -> new JsonObject());
    }

    /** The first object of the named list whose field equals value, or null. */
    private JsonObject find(String list, String field, String value) {
        JsonArray array = data.getAsJsonArray(list);
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String state(JsonObject p) {
        return String.valueOf(str(p, "state"));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
