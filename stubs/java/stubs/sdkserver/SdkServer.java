/*
 * Stand-in for the usage-monitor SDK's server, which can't be had here. It runs on loopback over
 * HTTPS (the SDK builds https:// URLs from its host) with a certificate made at start, and serves
 * from its data file (stubs/data/sdk-server.json):
 *   POST /api/client/register  registers a panel user of the data file (emailAddress + password,
 *                              form-encoded in the body), answers
 *                              {"result":"Registered","clientKey":...}; others get
 *                              {"result":"UnknownUser"}
 *   GET /api/client/settings   the client config for a registered clientKey: all values when the
 *                              client's currentRevision is older than the data file's revision,
 *                              else {} (passivemeter clients get "passiveSettings", survey clients
 *                              "surveySettings")
 *   GET /api/client/timesync/<clientKey>   {"serverTime": <epoch ms>}
 *   GET /api/client/survey/Default.ashx?surveyId=<id>   a survey definition of the data file
 *   GET /static/survey/touchpoints/usa/images/<id>.png  a survey image (Base64 in the data file)
 *   GET /v1/translation-manager/os/1/translations/<locale>/   the app strings of that locale
 * Point the SDK at it with the system property umsdk.host = host() ("127.0.0.1:<port>").
 */
package stubs.sdkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SdkServer {

    /** Default data file, relative to the project directory. */
    public static final String DEFAULT_DATA_FILE = "stubs/data/sdk-server.json";
    private static final char[] KEYSTORE_PASSWORD = "sdkserver".toCharArray();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    /** clientKey -> registered client (email, client type). */
    private final Map<String, Client> clients = new ConcurrentHashMap<>();

    private static final class Client {
        final String email;
        final String clientType;

        Client(String email, String clientType) {
            this.email = email;
            this.clientType = clientType;
        }
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) with the data file
     * stubs/data/sdk-server.json. This JVM then trusts the server's certificate.
     */
    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port, readData());
    }

    private SdkServer(int port, JsonObject data) throws IOException {
        this.data = data;
        SSLContext serverContext;
        try {
            KeyStore keyStore = makeKeyStore();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD);
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), null, null);
            trustInThisJvm((X509Certificate) keyStore.getCertificate("sdkserver"));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("SdkServer: TLS set-up failed", e);
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the system property umsdk.host: "127.0.0.1:<port>". */
    public String host() {
        return server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/api/client/register")) {
                query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                register(exchange, query);
            } else if (path.equals("/api/client/settings")) {
                settings(exchange, query);
            } else if (path.startsWith("/api/client/timesync/")) {
                String clientKey = path.substring("/api/client/timesync/".length());
                if (clients.containsKey(clientKey)) {
                    JsonObject out = new JsonObject();
                    out.addProperty("serverTime", System.currentTimeMillis());
                    send(exchange, 200, out);
                } else {
                    sendText(exchange, 403, "unknown client");
                }
            } else if (path.equals("/api/client/survey/Default.ashx")) {
                JsonElement definition = section("surveyDefinitions").get(String.valueOf(query.get("surveyId")));
                if (definition == null) sendText(exchange, 404, "no such survey");
                else send(exchange, 200, definition);
            } else if (path.startsWith("/static/survey/touchpoints/usa/images/") && path.endsWith(".png")) {
                String id = path.substring("/static/survey/touchpoints/usa/images/".length(), path.length() - 4);
                JsonElement image = section("surveyImages").get(id);
                if (image == null) sendText(exchange, 404, "no such image");
                else sendBytes(exchange, 200, "image/png", Base64.getDecoder().decode(image.getAsString()));
            } else if (path.startsWith("/v1/translation-manager/os/1/translations/")) {
                String locale = path.substring("/v1/translation-manager/os/1/translations/".length()).replace("/", "");
                JsonElement strings = section("appStrings").get(locale);
                if (strings == null) sendText(exchange, 404, "no strings for " + locale);
                else send(exchange, 200, strings);
            } else {
                sendText(exchange, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendText(exchange, 500, String.valueOf(e));
        }
    }

    private void register(HttpExchange exchange, Map<String, String> query) throws IOException {
        String email = query.get("emailAddress");
        String password = query.get("password");
        String clientType = query.get("clientType");
        if (email == null || clientType == null || query.get("deviceId") == null) {
            sendText(exchange, 400, "emailAddress, clientType and deviceId are required");
            return;
        }
        JsonObject user = findUser(email);
        JsonObject out = new JsonObject();
        // A survey client of an already registered user may register with an empty password.
        boolean passwordOk = user != null && (user.get("password").getAsString().equals(password)
                || ("survey".equals(clientType) && clients.values().stream().anyMatch(c -> c.email.equalsIgnoreCase(email))));
        if (!passwordOk) {
            out.addProperty("result", "UnknownUser");
        } else {
            String clientKey = UUID.randomUUID().toString();
            clients.put(clientKey, new Client(user.get("email").getAsString(), clientType));
            out.addProperty("result", "Registered");
            out.addProperty("clientKey", clientKey);
            out.addProperty("displayName", user.get("displayName").getAsString());
            out.addProperty("panelistId", user.get("panelistId").getAsString());
        }
        send(exchange, 200, out);
    }

    private void settings(HttpExchange exchange, Map<String, String> query) throws IOException {
        Client client = clients.get(String.valueOf(query.get("clientKey")));
        if (client == null) {
            sendText(exchange, 403, "unknown client");
            return;
        }
        JsonObject config = section("survey".equals(client.clientType) ? "surveySettings" : "passiveSettings");
        int revision = config.has("revision") ? config.get("revision").getAsInt() : 0;
        int current;
        try {
            current = Integer.parseInt(query.get("currentRevision"));
        } catch (NumberFormatException e) {
            current = -1;
        }
        send(exchange, 200, current < revision ? config : new JsonObject());
    }

    private JsonObject findUser(String email) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    private JsonObject section(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        sendBytes(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        sendBytes(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- data and TLS ----

    private static JsonObject readData() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(DEFAULT_DATA_FILE), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A new self-signed certificate for 127.0.0.1 and localhost, made with the JDK's keytool. */
    private static KeyStore makeKeyStore() throws Exception {
        File dir = Files.createTempDirectory("sdkserver").toFile();
        File file = new File(dir, "sdkserver.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "sdkserver", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(KEYSTORE_PASSWORD), "-keypass", new String(KEYSTORE_PASSWORD))
                .redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("SdkServer: keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        file.delete();
        dir.delete();
        return keyStore;
    }

    /**
     * HTTPS connections of this JVM (HttpsURLConnection's default) trust the server's certificate
     * besides the usual ones.
     */
    private static void trustInThisJvm(X509Certificate serverCertificate) throws Exception {
        TrustManagerFactory defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        defaults.init((KeyStore) null);
        final X509TrustManager defaultTrust = (X509TrustManager) defaults.getTrustManagers()[0];
        KeyStore own = KeyStore.getInstance(KeyStore.getDefaultType());
        own.load(null, null);
        own.setCertificateEntry("sdkserver-" + UUID.randomUUID(), serverCertificate);
        TrustManagerFactory ownFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        ownFactory.init(own);
        final X509TrustManager ownTrust = (X509TrustManager) ownFactory.getTrustManagers()[0];
        X509TrustManager both = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTrust.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    ownTrust.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    defaultTrust.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrust.getAcceptedIssuers();
            }
        };
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, new TrustManager[]{both}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }
}
