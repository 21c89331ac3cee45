/*
 * Stand-in for the shop's HTTP backend, which this project cannot have (see README).
 * Listens on 127.0.0.1 on the two ports of the app's settings (main and market), keeps its records
 * in memory, seeded from shop-seed.json beside it, and answers the app's calls from them.
 * Routes are registered per area (Routes* classes); a call is matched on method, path and "opt".
 * Any image path a record names is served as one small plain placeholder PNG.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each call on either port is parsed from its query string, plus a form-encoded body on POST, and
 * appended to a shared log. It is then checked in order: a token parameter that no login issued
 * gets 401, and a path marked by fail() gets 500. Next, routes keyed with the call's opt are tried
 * before those keyed on the path alone, each in registration order until one returns non-null.
 * After that comes an image path named in the records, and otherwise 404. newToken keeps one live
 * token per seller, so a second login voids the first. The route map is a plain HashMap filled by
 * the constructor's register calls. Tokens, log and failure marks are synchronized collections
 * shared with the handler threads. reset() reloads the seed and empties those three, and last()
 * lets a test read back what the app sent.
 */
public class ShopServer {

    /** The ports come from the app's own setting (the two backend URLs), so the two stay in step. */
    public static final int MAIN_PORT = settingPort("url_main_vanward");
    public static final int MARKET_PORT = settingPort("url_market_vanward");

    private static int settingPort(String name) {
        try {
            String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/values/strings_a.xml")), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(name + "\"[^>]*>http://127\\.0\\.0\\.1:(\\d+)/").matcher(xml);
            if (m.find())
                return Integer.parseInt(m.group(1));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no 127.0.0.1 port for " + name + " in strings_a.xml");
    }

    /** One request as the stand-in saw it. */
    public static class Req {
        public String method, path, market;
        public Map<String, String> params = new LinkedHashMap<>();
        public JsonObject user;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String opt() {
            return get("opt");
        }
    }

    /** The answer of a route: an HTTP code and a body (JSON text or raw bytes). */
    public static class Answer {
        public int code = 200;
        public byte[] body;
        public String type = "application/json; charset=utf-8";

        public static Answer json(int code, Object body) {
            Answer a = new Answer();
            a.code = code;
            a.body = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
            return a;
        }

        public static Answer bytes(byte[] data, String type) {
            Answer a = new Answer();
            a.body = data;
            a.type = type;
            return a;
        }
    }

    /** A route answers its calls; it returns null for a call it does not own, which goes to the next route of that key. */
    public interface Route {
        Answer handle(ShopServer server, Req req) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Req> log = Collections.synchronizedList(new ArrayList<Req>());
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<String> failing = Collections.synchronizedList(new ArrayList<String>());
    private JsonObject data;

    public ShopServer() {
        data = loadSeed();
        RoutesUser.register(this);
        RoutesHome.register(this);
        RoutesProduct.register(this);
        RoutesOrder.register(this);
        RoutesWholesale.register(this);
        RoutesWholesaleOrder.register(this);
    }

    public static JsonObject loadSeed() {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Back to the seed records, with no one logged in and an empty log. */
    public void reset() {
        data = loadSeed();
        tokens.clear();
        log.clear();
        failing.clear();
    }

    /** The records, live: what the app writes shows in what it reads next. */
    public JsonObject data() {
        return data;
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** Every request seen so far, oldest first. */
    public List<Req> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last request to a path (and opt, when not null), or null. */
    public Req last(String path, String opt) {
        List<Req> all = log();
        for (int i = all.size() - 1; i >= 0; i--) {
            Req r = all.get(i);
            if (r.path.equals(path) && (opt == null || opt.equals(r.opt())))
                return r;
        }
        return null;
    }

    /** Registers a route; opt may be null to match every opt of that path. */
    public void on(String method, String path, String opt, Route route) {
        String key = method + " " + path + (opt == null ? "" : "?" + opt);
        if (!routes.containsKey(key))
            routes.put(key, new ArrayList<Route>());
        routes.get(key).add(route);
    }

    /** Until reset(), calls to the path (and opt, when not null) answer 500, to try the app's error paths. */
    public void fail(String path, String opt) {
        failing.add(path + "?" + (opt == null ? "*" : opt));
    }

    /** A new token for the seller; its earlier tokens stop working (logged in on another device). */
    public String newToken(String sellerName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (tokens) {
            tokens.values().removeAll(Collections.singleton(sellerName));
            tokens.put(token, sellerName);
        }
        return token;
    }

    /** The user record of a seller name, or null. */
    public JsonObject user(String sellerName) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("seller_name").getAsString().equals(sellerName))
                return e.getAsJsonObject();
        }
        return null;
    }

    public ShopServer start() throws IOException {
        servers.add(listen(MAIN_PORT, "main"));
        servers.add(listen(MARKET_PORT, "market"));
        return this;
    }

    public void stop() {
        for (HttpServer s : servers)
            s.stop(0);
        servers.clear();
    }

    private HttpServer listen(int port, final String which) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Answer a;
                try {
                    a = dispatch(ex, which);
                } catch (Exception e) {
                    e.printStackTrace();
                    a = Answer.json(500, msg("服务器错误:" + e));
                }
                ex.getResponseHeaders().set("Content-Type", a.type);
                ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
                OutputStream out = ex.getResponseBody();
                out.write(a.body);
                out.close();
            }
        });
        s.start();
        return s;
    }

    public static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o;
    }

    private Answer dispatch(HttpExchange ex, String which) throws Exception {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        req.market = which;
        parse(ex.getRequestURI().getRawQuery(), req.params);
        if ("POST".equals(req.method))
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), req.params);
        log.add(req);
        if (req.params.containsKey("token")) {
            String name = tokens.get(req.get("token"));
            if (name == null)
                return Answer.json(401, msg("无效token"));
            req.user = user(name);
        }
        if (failing.contains(req.path + "?*") || failing.contains(req.path + "?" + req.opt()))
            return Answer.json(500, msg("服务器繁忙，请稍后再试"));
        for (String key : new String[]{req.method + " " + req.path + "?" + req.opt(), req.method + " " + req.path}) {
            if (routes.containsKey(key)) {
                for (Route r : routes.get(key)) {
                    Answer a = r.handle(this, req);
                    if (a != null)
                        return a;
                }
            }
        }
        if ("GET".equals(req.method) && req.path.matches("/.+\\.(png|jpe?g)") && named(data, req.path.substring(1)))
            return Answer.bytes(resource("goods.png"), "image/png");
        return Answer.json(404, msg("没有这个接口:" + req.method + " " + req.path + " " + req.opt()));
    }

    /** Whether a record names the image path: as a value of its own or as an img src in a description. */
    private static boolean named(JsonElement e, String path) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
                if (named(m.getValue(), path))
                    return true;
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                if (named(x, path))
                    return true;
        } else if (e.isJsonPrimitive()) {
            return e.getAsString().equals(path) || e.getAsString().contains("\"" + path + "\"");
        }
        return false;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static byte[] resource(String name) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/" + name);
        return in == null ? null : readAll(in);
    }

    /** Runs the stand-in alone until killed. */
    public static void main(String[] args) throws Exception {
        new ShopServer().start();
        System.out.println("shop stand-in on 127.0.0.1:" + MAIN_PORT + " and :" + MARKET_PORT);
    }
}
