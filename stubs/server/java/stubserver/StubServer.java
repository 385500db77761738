// Stand-in backend: the app's remote servers (RnR API, store API, Volley hosts, CDNs, SSO sign-in, payment gateway) served over HTTPS on loopback.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public class StubServer {
    public static final Gson G = new GsonBuilder().create();
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static StubServer running;
    /** Requests being answered, and when the last one came or went: the tests wait for the app's traffic to settle. */
    public static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    public static volatile long lastActive;

    public volatile Db db = Db.load();
    private final HttpsServer http;
    private final Map<String, List<Route>> routes = new HashMap<>();

    public interface H { Object h(Q q) throws Exception; }
    static class Route { String[] segs; int vars; H h; }
    public static class Err extends RuntimeException { final int code; Err(int c, String m) { super(m); code = c; } }
    public static class Raw { int status = 200; String type; byte[] body = new byte[0]; Map<String, String> headers = new HashMap<>(); }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized StubServer start() {
        if (running == null) {
            try { running = new StubServer(); } catch (Exception e) { throw new IllegalStateException("stub server failed to start", e); }
        }
        return running;
    }
    /** Puts every piece of state back to the seed. */
    public static synchronized void reset() { start().db = Db.load(); }
    /** The last one-time code sent to a mobile number, email or user id (what the user would read in the SMS or mail). */
    public static String lastOtp(String numberEmailOrUserId) { return start().db.otps.get(numberEmailOrUserId); }
    public static Db state() { return start().db; }
    /** What the SSO sign-in page hands back after a good sign-in: the app's watched redirect URL carrying the session id (t), or null. */
    public static String signInSso(String email, String password) {
        Db d = start().db;
        synchronized (d) {
            Db.User u = d.byLogin(email);
            if (u == null || !u.sso || !d.passwordMatches(u, Db.sha1b64(password))) return null;
            String sid = d.token(); d.ssoSessions.put(sid, u.id);
            return "https://sso.example/myperks/sso/redirect?t=" + sid;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server listening on https://127.0.0.1:" + running.http.getAddress().getPort());
    }

    private StubServer() throws Exception {
        String ks = System.getProperty("stubserver.keystore", "target/stub-tls/server.jks");
        char[] pw = System.getProperty("stubserver.keystore.password", "changeit").toCharArray();
        KeyStore k = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(ks)) { k.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("stubserver.port", 443);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ctx));
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        new Rnr(this).register();
        new Shop(this).register();
        http.start();
    }

    public void route(String method, String host, String path, H h) {
        Route r = new Route(); r.segs = path.split("/"); r.h = h;
        for (String s : r.segs) if (s.startsWith("{")) r.vars++;
        List<Route> l = routes.computeIfAbsent(method + " " + host, x -> new ArrayList<>());
        l.add(r); l.sort(Comparator.comparingInt(x -> x.vars));
    }

    static String hostKey(String host) {
        if (host == null) return "rnr";
        host = host.toLowerCase(Locale.ROOT).replaceAll(":\\d+$", "");
        switch (host) {
            case "api.shop.example": return "shop";
            case "api.rewards.example": return "rewards";
            case "api.company.example": return "company";
            case "api.rewardsapp.example": return "rewardsapp";
            case "api.example": return "ex";
            case "api.app.example": return "app";
            case "api.service.example": return "service";
            case "sso.example": return "sso";
            case "pay.example": return "pay";
            default: return host.startsWith("cdn.") ? "cdn" : "rnr";
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try { answer(ex); } finally { lastActive = System.currentTimeMillis(); busy.decrementAndGet(); }
    }

    private void answer(HttpExchange ex) throws IOException {
        Object out; int status = 200;
        Q q = new Q();
        try {
            q.server = this; q.db = db; q.ex = ex; q.method = ex.getRequestMethod(); q.host = hostKey(ex.getRequestHeaders().getFirst("Host"));
            q.path = ex.getRequestURI().getPath(); q.query = parseQuery(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) { q.body = in.readAllBytes(); }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) q.query.putAll(parseQuery(new String(q.body, StandardCharsets.UTF_8)));
            H h = match(q);
            if (h == null) throw new Err(404, "No such endpoint: " + q.method + " " + q.path);
            synchronized (db) { out = h.h(q); }
        } catch (Err e) { status = e.code; out = o("message", e.getMessage(), "code", e.code); }
        catch (JsonParseException | IllegalStateException | NumberFormatException | ClassCastException | NullPointerException e) { status = 400; out = o("message", "Bad request: " + e); }
        catch (Exception e) { status = 500; out = o("message", "Server error: " + e); }
        if (Boolean.getBoolean("stubserver.log")) System.out.println("[stub] " + q.method + " " + q.host + " " + q.path + " -> " + status);
        Raw raw;
        if (out instanceof Raw) raw = (Raw) out;
        else {
            raw = new Raw(); raw.status = status; raw.type = "application/json; charset=utf-8";
            String s = out == null ? "{}" : out instanceof JsonElement ? out.toString() : G.toJson(out);
            raw.body = s.getBytes(StandardCharsets.UTF_8);
        }
        Headers rh = ex.getResponseHeaders();
        if (raw.type != null) rh.set("Content-Type", raw.type);
        raw.headers.forEach(rh::set);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        ex.close();
    }

    private H match(Q q) {
        String[] segs = q.path.replaceAll("/+$", "").split("/");
        for (String host : new String[]{q.host, "*"}) {
            List<Route> l = routes.get(q.method + " " + host);
            if (l == null) continue;
            outer:
            for (Route r : l) {
                if (r.segs.length != segs.length && !(r.segs.length > 0 && r.segs[r.segs.length - 1].equals("**") && segs.length >= r.segs.length - 1)) continue;
                Map<String, String> vars = new HashMap<>();
                for (int i = 0; i < r.segs.length; i++) {
                    if (r.segs[i].equals("**")) break;
                    if (r.segs[i].startsWith("{")) vars.put(r.segs[i].substring(1, r.segs[i].length() - 1), dec(segs[i]));
                    else if (!r.segs[i].equals(segs[i])) continue outer;
                }
                q.vars = vars; return r.h;
            }
        }
        return null;
    }

    static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }
    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) { int i = kv.indexOf('='); if (i < 0) m.put(dec(kv), ""); else m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1))); }
        return m;
    }

    // ---- JSON helpers ----
    public static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], tree(kv[i + 1]));
        return j;
    }
    public static JsonElement tree(Object v) { return v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v); }
    public static JsonArray arr(Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(tree(x)); return a; }
    public static JsonObject msg(String m) { return o("message", m); }
    public static Err err(int code, String m) { return new Err(code, m); }
    public static JsonElement at(JsonObject j, String path) {
        JsonElement e = j;
        for (String k : path.split("\\.")) { if (e == null || !e.isJsonObject()) return null; e = e.getAsJsonObject().get(k); }
        return e == null || e.isJsonNull() ? null : e;
    }
    public static String s(JsonObject j, String path) { JsonElement e = at(j, path); return e == null ? null : e.getAsString(); }
    public static long l(JsonObject j, String path, long d) { JsonElement e = at(j, path); return e == null || e.getAsString().isEmpty() ? d : (long) e.getAsDouble(); }
    public static double dbl(JsonObject j, String path, double d) { JsonElement e = at(j, path); return e == null ? d : e.getAsDouble(); }
    public static boolean b(JsonObject j, String path) { JsonElement e = at(j, path); return e != null && e.getAsBoolean(); }
    public static JsonArray ar(JsonObject j, String path) { JsonElement e = at(j, path); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    public static JsonElement seed(Db db, String key) { JsonElement e = db.seed.get(key); return e == null ? new JsonObject() : e.deepCopy(); }

    // ---- request ----
    public static class Q {
        public StubServer server; public Db db; HttpExchange ex;
        public String method, host, path; public Map<String, String> query, vars = new HashMap<>(); public byte[] body;
        private JsonObject json; private Map<String, Part> parts;
        public JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = s.isEmpty() ? null : JsonParser.parseString(s);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }
        public String q(String k) { return query.get(k); }
        public long ql(String k, long d) { String v = query.get(k); return v == null || v.isEmpty() || v.equals("null") ? d : Long.parseLong(v); }
        public long pl(String k) { return Long.parseLong(vars.get(k)); }
        public String token() { return ex.getRequestHeaders().getFirst("access-token"); }
        public Db.User user() {
            String t = token();
            Long id = t == null ? null : ("shop".equals(host) ? db.storeTokens : db.sessions).get(t);
            Db.User u = id == null ? null : db.users.get(id);
            if (u == null) throw err(401, "Session expired. Please sign in again.");
            return u;
        }
        public Map<String, Part> parts() {
            if (parts == null) parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            return parts;
        }
        public JsonObject partJson(String name) {
            Part p = parts().get(name);
            if (p == null) return new JsonObject();
            JsonElement e = JsonParser.parseString(new String(p.data, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        /** Stores an uploaded part and returns its URL at the CDN host, or null if the part is absent. */
        public String store(String name) {
            Part p = parts().get(name);
            if (p == null || p.data.length == 0) return null;
            Db.Upload u = new Db.Upload(); u.bytes = p.data; u.type = p.type == null ? "application/octet-stream" : p.type;
            String key = "/files/" + db.next() + "/" + (p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
            db.files.put(key, u);
            return "https://cdn.app.example" + key;
        }
    }
    public static class Part { public String name, filename, type; public byte[] data; }

    static Map<String, Part> multipart(String ct, byte[] body) {
        Map<String, Part> m = new LinkedHashMap<>();
        if (ct == null || !ct.contains("boundary=")) return m;
        String bnd = ct.substring(ct.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", "").trim();
        byte[] delim = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0) break;
            int next = indexOf(body, delim, hdrEnd + 4);
            if (next < 0) break;
            String hdrs = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            for (String line : hdrs.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition")) {
                    java.util.regex.Matcher mm = java.util.regex.Pattern.compile("(name|filename)=\"([^\"]*)\"").matcher(line);
                    while (mm.find()) if (mm.group(1).equals("name")) p.name = mm.group(2); else p.filename = mm.group(2);
                } else if (lower.startsWith("content-type")) p.type = line.substring(line.indexOf(':') + 1).trim();
            }
            if (p.name != null) m.put(p.name, p);
            pos = next;
        }
        return m;
    }
    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
    static Raw raw(int status, String type, byte[] body) { Raw r = new Raw(); r.status = status; r.type = type; r.body = body; return r; }
    static Raw html(String s) { return raw(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Raw redirect(String to) { Raw r = raw(302, "text/html; charset=utf-8", ("<a href=\"" + to + "\">continue</a>").getBytes(StandardCharsets.UTF_8)); r.headers.put("Location", to); return r; }
}
