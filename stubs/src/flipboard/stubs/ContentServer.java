// Stand-in for the content server that cannot be had here (named in the README).
package flipboard.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the content server the app talks to. Every answer is computed from the request,
 * the JSON data file and state kept in memory (likes, comments, invites, sign-outs, removed
 * magazines). Images are served from the folder "images" next to the data file.
 */
public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private final JsonObject sections;
    private final File images;
    private final Map<String, JsonObject> itemsById = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Map<String, String>> invites = new HashMap<>();
    private final Set<String> signedOut = new HashSet<>();
    private final Set<String> removed = new HashSet<>();
    private int commentSeq;

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ContentServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        sections = data.getAsJsonObject("sections");
        for (String id : sections.keySet()) {
            JsonObject section = sections.getAsJsonObject(id);
            index(section.get("coverItem"));
            index(section.get("items"));
        }
        images = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ContentServer start(int port, File dataFile) throws IOException {
        return new ContentServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ContentServer listening on " + server.port());
    }

    private void index(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::index);
            return;
        }
        JsonObject item = element.getAsJsonObject();
        if (item.has("id")) {
            itemsById.putIfAbsent(item.get("id").getAsString(), item);
        }
        index(item.get("refersTo"));
        index(item.get("original"));
        index(item.get("referredByItems"));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath();
            body = route(exchange.getRequestMethod() + " " + path, query(exchange.getRequestURI().getRawQuery()));
        } catch (Failure f) {
            status = f.status;
            body = Map.of("message", f.getMessage());
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = Map.of("message", e.toString());
        }
        boolean png = body instanceof byte[];
        byte[] bytes = png ? (byte[]) body : GSON.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String call, Map<String, String> q) throws IOException {
        if (call.startsWith("GET /images/")) {
            return image(call.substring(12));
        }
        if (call.startsWith("GET /invite/")) {
            Map<String, String> invite = invites.get(call.substring(12));
            if (invite == null) {
                throw new Failure(404, "unknown invite");
            }
            return invite;
        }
        switch (call) {
            case "GET /v1/sectionList": return sectionList(q);
            case "GET /v1/feed": return feed(q);
            case "GET /v1/magazineImages": return magazineImages(q);
            case "GET /v1/contributors": return orEmpty(section(need(q, "section"), null).get("contributors"));
            case "POST /v1/invite": return invite(q);
            case "POST /v1/like": return like(q);
            case "POST /v1/comment": return comment(q);
            case "GET /v1/notifications": return orEmpty(data.getAsJsonObject("notifications").get(need(q, "userid")));
            case "POST /v1/signOut": return signOut(q);
            case "POST /v1/removeMagazine": return removeMagazine(q);
            default: throw new Failure(404, "no such call: " + call);
        }
    }

    private JsonObject sectionList(Map<String, String> q) {
        String service = need(q, "service");
        String user = need(q, "userid");
        JsonObject lists = data.getAsJsonObject("sectionLists").getAsJsonObject(service);
        if (lists == null) {
            throw new Failure(404, "unknown service: " + service);
        }
        if (signedOut.contains(user + " " + service)) {
            throw new Failure(401, "signed out of " + service);
        }
        String key = q.getOrDefault("pageKey", "getMyLists?service=" + service);
        JsonElement items = lists.get(key);
        if (items == null) {
            throw new Failure(404, "unknown pageKey: " + key);
        }
        JsonObject result = new JsonObject();
        result.add("items", items.deepCopy());
        result.addProperty("pageKey", key);
        return result;
    }

    private JsonObject feed(Map<String, String> q) {
        String user = q.get("userid"); // reading a section needs no user: anonymous readers like nothing
        JsonObject section = section(need(q, "section"), user);
        JsonObject result = new JsonObject();
        result.add("meta", section.has("meta") ? section.get("meta").deepCopy() : new JsonObject());
        if (section.has("coverItem")) {
            result.add("coverItem", withCommentary(section.get("coverItem").deepCopy(), user));
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : orEmpty(section.get("items"))) {
            items.add(withCommentary(item.deepCopy(), user));
        }
        result.add("items", items);
        return result;
    }

    private JsonElement withCommentary(JsonElement element, String user) {
        if (element != null && element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> withCommentary(e, user));
        } else if (element != null && element.isJsonObject()) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("id")) {
                item.add("commentary", commentary(item.get("id").getAsString(), user));
            }
            withCommentary(item.get("refersTo"), user);
            withCommentary(item.get("original"), user);
            withCommentary(item.get("referredByItems"), user);
        }
        return element;
    }

    private JsonObject commentary(String id, String user) {
        JsonObject base = itemsById.get(id).getAsJsonObject("commentary");
        base = base == null ? new JsonObject() : base;
        Set<String> likers = likes.getOrDefault(id, Set.of());
        JsonArray list = orEmpty(base.get("comments"));
        comments.getOrDefault(id, List.of()).forEach(list::add);
        JsonObject result = new JsonObject();
        result.addProperty("likeCount", count(base, "likeCount") + likers.size());
        result.addProperty("commentCount", list.size());
        result.addProperty("shareCount", count(base, "shareCount"));
        result.addProperty("liked", user != null && likers.contains(user));
        result.add("comments", list);
        return result;
    }

    private JsonObject magazineImages(Map<String, String> q) {
        JsonObject result = new JsonObject();
        for (String id : need(q, "remoteids").split(",")) {
            JsonObject section = sections.getAsJsonObject(id.trim());
            if (section != null && section.has("image")) {
                result.add(id.trim(), section.get("image").deepCopy());
            }
        }
        return result;
    }

    private Map<String, String> invite(Map<String, String> q) {
        String sectionId = need(q, "section");
        String user = need(q, "userid");
        String title = section(sectionId, user).getAsJsonObject("toc").get("title").getAsString();
        String text = userName(user) + " invites you to contribute to " + title;
        String token = UUID.randomUUID().toString().replace("-", "");
        invites.put(token, Map.of("section", sectionId, "userid", user));
        return Map.of("link", "http://127.0.0.1:" + port() + "/invite/" + token, "text", text);
    }

    private JsonObject like(Map<String, String> q) {
        String id = item(q);
        String user = need(q, "userid");
        String like = need(q, "like");
        if (!like.equals("true") && !like.equals("false")) {
            throw new Failure(400, "like must be true or false");
        }
        Set<String> likers = likes.computeIfAbsent(id, k -> new HashSet<>());
        if (like.equals("true")) {
            likers.add(user);
        } else {
            likers.remove(user);
        }
        return commentary(id, user);
    }

    private JsonObject comment(Map<String, String> q) {
        String id = item(q);
        String user = need(q, "userid");
        String text = q.getOrDefault("text", "").trim();
        if (text.isEmpty()) {
            throw new Failure(400, "empty comment text");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id + "-comment-" + ++commentSeq);
        comment.addProperty("text", text);
        comment.addProperty("authorDisplayName", userName(user));
        comment.addProperty("dateCreated", System.currentTimeMillis() / 1000);
        comments.computeIfAbsent(id, k -> new ArrayList<>()).add(comment);
        return commentary(id, user);
    }

    private Object signOut(Map<String, String> q) {
        String service = need(q, "service");
        if (!data.getAsJsonObject("sectionLists").has(service)) {
            throw new Failure(404, "unknown service: " + service);
        }
        signedOut.add(need(q, "userid") + " " + service);
        return Map.of("ok", true);
    }

    private Object removeMagazine(Map<String, String> q) {
        String target = need(q, "target");
        String user = need(q, "userid");
        for (String id : sections.keySet()) {
            JsonElement toc = sections.getAsJsonObject(id).get("toc");
            if (toc != null && new JsonPrimitive(target).equals(toc.getAsJsonObject().get("magazineTarget"))) {
                removed.add(user + " " + id);
                return Map.of("ok", true);
            }
        }
        throw new Failure(404, "no magazine with target " + target);
    }

    private byte[] image(String name) throws IOException {
        File file = new File(images, name);
        if (!name.matches("[\\w-]+\\.png") || !file.isFile()) {
            throw new Failure(404, "no image " + name);
        }
        return Files.readAllBytes(file.toPath());
    }

    private JsonObject section(String id, String user) {
        JsonObject section = sections.getAsJsonObject(id);
        if (section == null || removed.contains(user + " " + id)) {
            throw new Failure(404, "unknown section: " + id);
        }
        return section;
    }

    private String item(Map<String, String> q) {
        String id = need(q, "item");
        if (!itemsById.containsKey(id)) {
            throw new Failure(404, "unknown item: " + id);
        }
        return id;
    }

    private String userName(String user) {
        JsonObject entry = data.getAsJsonObject("users").getAsJsonObject(user);
        if (entry == null) {
            throw new Failure(404, "unknown user: " + user);
        }
        return entry.get("name").getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    if (eq > 0) {
                        q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                    }
                } catch (IllegalArgumentException e) {
                    throw new Failure(400, "bad query: " + pair);
                }
            }
        }
        return q;
    }

    private static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "missing parameter: " + name);
        }
        return value;
    }

    private static JsonArray orEmpty(JsonElement element) {
        return element == null ? new JsonArray() : element.getAsJsonArray().deepCopy();
    }

    private static int count(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }
}
