// Stand-in for the tarot app's remote content server, used by tests and the start command.
// Answers the app's form POSTs from content.json / apps.json and serves files/ on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
    public final List<String> loggedIds = new CopyOnWriteArrayList<>();
    public final List<String> fileRequests = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final Path data;

    private ContentServer(HttpServer http, Path data) {
        this.http = http;
        this.data = data;
    }

    public static ContentServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Path data = Paths.get(System.getProperty("content.server.data", "stubs/server")).toAbsolutePath().normalize();
        ContentServer server = new ContentServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            if (post && path.equals("/wicca/getTarotContent.php")) tarotContent(ex, form(ex));
            else if (post && path.equals("/wicca/getApps.php")) apps(ex, form(ex));
            else if (post && path.equals("/wicca/wallpaperLog.php")) {
                loggedIds.add(form(ex).getOrDefault("id", ""));
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) file(ex, path);
            else error(ex, 404, "not found");
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    private void tarotContent(HttpExchange ex, Map<String, String> form) throws IOException, JSONException {
        String lang = form.getOrDefault("lang", "en");
        JSONObject app = readJson("content.json").optJSONObject(form.getOrDefault("app", ""));
        if (app == null) {
            error(ex, 404, "unknown app");
            return;
        }
        JSONArray backs = new JSONArray(), cardBacks = app.getJSONArray("cardBacks");
        for (int i = 0; i < cardBacks.length(); i++) {
            JSONObject b = cardBacks.getJSONObject(i), title = b.getJSONObject("title");
            backs.put(new JSONObject().put("name", b.getString("name"))
                    .put("title", title.optString(lang, title.getString("en")))
                    .put("image", url(b.getString("image"))).put("type", b.getInt("type")));
        }
        JSONArray walls = new JSONArray(), wallpapers = app.getJSONArray("wallpapers");
        for (int i = 0; i < wallpapers.length(); i++) {
            JSONObject w = wallpapers.getJSONObject(i);
            walls.put(new JSONObject().put("id", w.getString("id")).put("image", url(w.getString("image"))));
        }
        JSONObject audio = app.getJSONObject("audio");
        sendJson(ex, new JSONObject().put("cardBacks", backs).put("wallpapers", walls)
                .put("audio", new JSONObject().put("musicUrl", url(audio.getString("musicUrl")))
                        .put("voiceUrl", url(audio.getString("voiceUrl")))).toString());
    }

    private void apps(HttpExchange ex, Map<String, String> form) throws IOException, JSONException {
        JSONObject all = readJson("apps.json");
        JSONArray list = all.optJSONArray(form.getOrDefault("lang", "en"));
        if (list == null) list = all.getJSONArray("en");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (a.has("imglink")) a.put("imglink", url(a.getString("imglink")));
        }
        sendJson(ex, list.toString());
    }

    private void file(HttpExchange ex, String path) throws IOException, JSONException {
        fileRequests.add(path);
        Path root = data.resolve("files"), f = root.resolve(path.substring("/files/".length())).normalize();
        if (path.contains("..") || !f.startsWith(root) || !Files.isRegularFile(f)) {
            error(ex, 404, "no such file");
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    /** Relative data path ("backs/luna.png") to this server's URL; "" stays "". */
    private String url(String relative) {
        return relative.isEmpty() ? "" : baseUrl() + "/files/" + relative;
    }

    private JSONObject readJson(String name) throws IOException, JSONException {
        return new JSONObject(Files.readString(data.resolve(name)));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException, JSONException {
        send(ex, code, "application/json; charset=utf-8", new JSONObject().put("error", message).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
