// Part of the local replacement of the app's server (stubs/server): core, routing, envelope, auth.
/*
 * Local stand-in for the app's server.
 *
 * Run by hand (from the project folder):
 *   javac -encoding UTF-8 -d /tmp/stubsrv -cp <fastjson jar> $(find stubs/server/java -name '*.java')
 *   java -cp /tmp/stubsrv:<fastjson jar> stubserver.StubServer [port]     (default port 8480)
 * It prints its API URL (http://127.0.0.1:<port>/api/) and runs until killed. Point the app at it
 * with -Dapi.host=<that URL>, and -Dwx.host=<that URL> for WeChat's sign-in call (WeChatApi). SMS
 * codes are printed to stdout and written to target/stub-sms.txt.
 *
 * In tests: StubServer.start() (once per JVM, free port, sets System properties "api.host" and
 * "wx.host"), then reset() before each test to reload the seed data.
 *
 * Files: stubs/server/data.json is the seed ("${host}" in it becomes http://127.0.0.1:<port>);
 * stubs/server/static/<name> is served at GET /static/<name>; uploads are stored under
 * target/stub-uploads and served at GET /files/<name>. The folder stubs/server can be moved with
 * System property "stubs.server".
 *
 * Replies are {"code","message","data"}; code "0" is success. The token travels in the header
 * "token". Each area registers its routes from its own class (AccountApi, HomeApi, ...): add the
 * class's register(this) call in the constructor.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by handlers: becomes a reply with this code and message. */
    public static class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ApiException fail(String message) {
        return new ApiException("1", message);
    }

    /** One uploaded file (a multipart part with a filename). */
    public static class Upload {
        public String fileName = "";
        public byte[] bytes;
    }

    public static class Req {
        public String method;
        public String path;
        /** Path segments after the route's prefix. */
        public String[] args = new String[0];
        /** Query, JSON and form parameters, merged (JSON values keep their type). */
        public JSONObject params = new JSONObject();
        public List<Upload> files = new ArrayList<>();
        public String token = "";
        /** The token's student, or null. */
        public JSONObject student;
        /** Extra top-level keys for the reply envelope. */
        public Map<String, Object> top = new LinkedHashMap<>();
        /** Reply with the handler's object alone, without the envelope (WeChat's own JSON). */
        public boolean bare;

        public String arg(int i) {
            if (i >= args.length) throw fail("缺少参数");
            return args[i];
        }

        /** A parameter as text, "" when absent. */
        public String param(String key) {
            String v = params.getString(key);
            return v == null ? "" : v;
        }

        /** A parameter that must be present and non-empty. */
        public String need(String key) {
            String v = param(key);
            if (v.isEmpty()) throw fail("缺少参数" + key);
            return v;
        }

        /** A 1-based page ("start", "perPage") of the list: {records}. */
        public JSONObject page(List<JSONObject> all) {
            int perPage = Math.max(1, HomeApi.parseInt(param("perPage"), 20));
            int from = Math.min(all.size(), (Math.max(1, HomeApi.parseInt(param("start"), 1)) - 1) * perPage);
            JSONObject page = new JSONObject(true);
            page.put("records", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)))));
            return page;
        }

        public JSONObject me() {
            if (student == null) throw new ApiException("401", "登录已过期，请重新登录");
            return student;
        }
    }

    static class Route {
        String method, pattern;
        boolean open;
        Handler handler;
    }

    private static StubServer instance;

    public final Store store;
    public final String host;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(host);
        AccountApi.register(this);
        HomeApi.register(this);
        StudyApi.register(this);
        MeApi.register(this);
        PracticeApi.register(this);
        ExamApi.register(this);
        WeChatApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("api.host", instance.apiUrl());
            System.setProperty("wx.host", instance.apiUrl());
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        instance = s;
        System.out.println("Stub server: " + s.apiUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    public String apiUrl() {
        return host + "/api/";
    }

    /** Reloads the seed data (tokens and codes included). */
    public void reset() {
        store.reload();
    }

    /**
     * Registers a handler. A pattern ending in "/" matches any path under it, and the rest of the
     * path becomes args; other patterns match the path itself or the path plus "/" and segments.
     * Open routes need no token.
     */
    public void route(String method, String pattern, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = pattern;
        r.open = open;
        r.handler = handler;
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/files/")) {
                file(ex, Store.UPLOADS, path.substring(7));
            } else if (path.startsWith("/static/")) {
                file(ex, new File(store.dir, "static"), path.substring(8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (!f.isFile() || !f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        req.path = path;
        JSONObject reply = new JSONObject(true);
        try {
            Route route = match(req);
            if (route == null) throw new ApiException("404", "接口不存在：" + req.method + " " + path);
            readParams(ex, req);
            String token = ex.getRequestHeaders().getFirst("token");
            req.token = token == null ? "" : token;
            Object data;
            synchronized (store) {
                req.student = store.studentByToken(req.token);
                if (!route.open) req.me();
                data = route.handler.handle(req);
            }
            reply.put("code", "0");
            reply.put("message", "成功");
            reply.put("data", data);
            reply.putAll(req.top);
            if (req.bare) reply = (JSONObject) data;
        } catch (ApiException e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("code", "500");
            reply.put("message", "服务器错误：" + e);
        }
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Route match(Req req) {
        Route best = null;
        for (Route r : routes) {
            if (!r.method.equals(req.method)) continue;
            String p = r.pattern;
            boolean ok = p.endsWith("/") ? req.path.startsWith(p) : (req.path.equals(p) || req.path.startsWith(p + "/"));
            if (ok && (best == null || p.length() > best.pattern.length())) best = r;
        }
        if (best != null) {
            String p = best.pattern.endsWith("/") ? best.pattern : best.pattern + "/";
            String rest = req.path.length() > p.length() ? req.path.substring(p.length()) : "";
            req.args = rest.isEmpty() ? new String[0] : rest.split("/", -1);
        }
        return best;
    }

    private static void readParams(HttpExchange ex, Req req) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), req);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            req.params.putAll(JSON.parseObject(text));
        } else if (!text.isEmpty()) {
            form(text, req.params);
        }
    }

    /** Splits a multipart body: parts with a filename become files, the others parameters. */
    static void multipart(byte[] body, String contentType, Req req) {
        String boundary = contentType.replaceFirst("(?i)^.*boundary=", "").replaceFirst(";.*$", "").replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start > body.length) break;
            byte[] part = java.util.Arrays.copyOfRange(body, start, Math.max(start, next - 2));
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split >= 0) {
                String head = new String(part, 0, split, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(part, split + 4, part.length);
                String name = headerValue(head, "name");
                String fileName = headerValue(head, "filename");
                if (fileName != null) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.bytes = content;
                    req.files.add(u);
                } else if (name != null) {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void form(String s, JSONObject into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
