/*
 * Stand-in for the app's server (not the real service): a small HTTP server on 127.0.0.1 that answers
 * every call the app makes (/api/{v}/..., see route), from in-memory state seeded from stubs/server/data.json.
 * Run: java -cp <gson jar>:<classes> stub.server.StubServer <port>
 * Tests: int port = StubServer.start(0); ... StubServer.stop(); StubServer.db is the live state.
 * Every JSON string starting with "/" goes out prefixed with this server's base, http://127.0.0.1:<port>;
 * GET /img/<name>.png gives a PNG of one colour, GET /page/... a tiny HTML page titled with its path.
 * Every reply has statecode (BaseBean) and stateCode (VocBaseResponse), 1 = ok, errorID and message; a failure
 * has HTTP 400 (missing param), 401 (no token), 404 (unknown code / id / column) or 500, errorID the same.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final String DATA = "stubs/server/data.json";
    public static JsonObject db;
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        int port = start(Integer.parseInt(args[0]));
        System.out.println("stub server: http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    public static synchronized int start(int port) throws IOException {
        db = JsonParser.parseString(Files.readString(Path.of(DATA))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.matches("/img/[^/]+\\.png")) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 32 * 32; i++) img.setRGB(i % 32, i / 32, path.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        if (path.startsWith("/page/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                    + "</title></head><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        int code = 200;
        JsonObject out;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (StubServer.class) {
                out = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().replaceFirst("^/api/v\\d+/", ""), p);
            }
        } catch (Fail f) {
            code = f.code;
            out = status(0, f.getMessage());
            out.addProperty("errorID", code);
        } catch (RuntimeException e) {
            code = 500;
            out = status(0, "服务器错误");
            out.addProperty("errorID", code);
        }
        String json = own(out, "http://127.0.0.1:" + ex.getLocalAddress().getPort()).toString();
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A copy of e whose strings starting with "/" are prefixed with base. */
    private static JsonElement own(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) o.add(kv.getKey(), own(kv.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(own(x, base));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")
                ? new JsonPrimitive(base + e.getAsString()) : e;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject route(String route, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        switch (route) {
            case "GET app/info":
                return ok(db.get("appInfo"), "");
            case "GET app/config":
                return ok(db.get("appConfig"), "");
            case "POST promote/check": {
                String code = need(p, "user_code"), device = need(p, "device_id");
                if (!obj(db, "promoCodes").has(code)) throw new Fail(404, "口令无效");
                JsonObject d = obj(db, "promoCodes").getAsJsonObject(code).deepCopy();
                JsonArray used = arr(obj(db, "promoted"), code);
                d.addProperty("hasPromoted", used.contains(new JsonPrimitive(device)));
                if (!d.get("hasPromoted").getAsBoolean()) used.add(device);
                return ok(d, "");
            }
            case "GET points/config":
                return ok(db.get("pointsConfig"), "");
            case "GET points/info":
                return ok(orDefault(obj(db, "userPoints"), token, "{\"points\":0,\"level\":0}"), "");
            case "GET points/sign":
                return ok(orDefault(obj(db, "signs"), token, "{\"signed\":false,\"days\":0}"), "");
            case "GET favorite/check": {
                JsonObject d = new JsonObject();
                d.addProperty("isFav", favs(token).contains(favKey(p)) ? 1 : 0);
                return ok(d, "");
            }
            case "POST favorite/add": {
                JsonArray f = favs(need(p, "token"));
                if (f.contains(favKey(p))) return status(0, "已收藏");
                f.add(favKey(p));
                return ok(null, "收藏成功");
            }
            case "POST favorite/delete":
                return favs(need(p, "token")).remove(favKey(p)) ? ok(null, "已取消收藏") : status(0, "未收藏");
            case "POST video/zan": {
                String id = need(p, "news_id"), device = need(p, "device_id");
                JsonObject video = null;
                for (JsonElement v : obj(db, "benke").getAsJsonArray("videos"))
                    if (id.equals(v.getAsJsonObject().get("news_id").getAsString())) video = v.getAsJsonObject();
                if (video == null) throw new Fail(404, "视频不存在");
                JsonArray likes = arr(obj(db, "zans"), id);
                if (likes.contains(new JsonPrimitive(device))) return status(0, "您已点过赞");
                likes.add(device);
                String count = video.get("zanCount").getAsString();
                video.addProperty("zanCount", String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
                JsonObject d = new JsonObject();
                d.add("zanCount", video.get("zanCount"));
                return ok(d, "点赞成功");
            }
            case "GET news/list": {
                String column = need(p, "column");
                if (!obj(db, "columns").has(column)) throw new Fail(404, "栏目不存在");
                JsonObject col = obj(db, "columns").getAsJsonObject(column), d = new JsonObject();
                int page = num(p, "page", 1), size = num(p, "size", 10);
                JsonArray ids = col.getAsJsonArray("list"), list = news(slice(ids, page, size));
                d.add("banner", page == 1 ? news(col.getAsJsonArray("banner")) : new JsonArray());
                if (page == 1 && col.has("hot24Pos")) {
                    JsonObject card = new JsonObject();
                    card.addProperty("type", 28);
                    card.addProperty("title", "24小时");
                    card.add("items", news(db.getAsJsonArray("hot24")));
                    JsonArray withCard = new JsonArray();
                    for (int i = 0; i <= list.size(); i++) {
                        if (i == Math.min(col.get("hot24Pos").getAsInt(), list.size())) withCard.add(card);
                        if (i < list.size()) withCard.add(list.get(i));
                    }
                    list = withCard;
                }
                d.add("list", list);
                return paged(d, page * size < ids.size());
            }
            case "GET benke/home": {
                JsonObject benke = obj(db, "benke"), d = new JsonObject();
                int page = num(p, "page", 1), size = num(p, "size", 6);
                d.add("rec", page == 1 ? benke.get("rec") : new JsonArray());
                d.add("videos", slice(benke.getAsJsonArray("videos"), page, size));
                return paged(d, page * size < benke.getAsJsonArray("videos").size());
            }
            case "GET ar/download_url": {
                JsonObject o = new JsonObject();
                o.add("download_url", obj(db, "arDownload").get(need(p, "platform")));
                return o;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static JsonObject status(int state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statecode", state);
        o.addProperty("stateCode", state);
        o.addProperty("errorID", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = status(1, message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject paged(JsonObject data, boolean hasMore) {
        JsonObject o = ok(data, "");
        o.addProperty("hasMore", hasMore);
        return o;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(key.equals("token") ? 401 : 400, key.equals("token") ? "请先登录" : "缺少参数" + key);
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonElement orDefault(JsonObject o, String key, String def) {
        return o.has(key) ? o.get(key) : JsonParser.parseString(def);
    }

    private static JsonArray favs(String token) {
        return arr(obj(db, "favorites"), token);
    }

    private static JsonElement favKey(Map<String, String> p) {
        String id = p.getOrDefault("news_id", "");
        return new JsonPrimitive(id.isEmpty() || id.equals("0") ? "url:" + p.getOrDefault("url", "") : id);
    }

    private static JsonArray slice(JsonArray a, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(a.size(), page * size); i++) out.add(a.get(i));
        return out;
    }

    /** The news items of ids, each with its ID. */
    private static JsonArray news(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject n = obj(db, "news").getAsJsonObject(id.getAsString()).deepCopy();
            n.addProperty("ID", id.getAsString());
            out.add(n);
        }
        return out;
    }
}
