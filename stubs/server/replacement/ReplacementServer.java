/*
 * Stand-in for the app's own server, which cannot be had: plain Java on the JDK's HttpServer, state in
 * memory. It reads each request as the app sends it (ky = RSA of a DES key with this server's own key pair,
 * pm = DES of the parameters as a JSON object, in the query or a form body), answers each /an/... path it
 * knows from what it holds and was sent, and replies {"errno","errmsg","content","time"} DES-encrypted with
 * the request's key. Run on its own: ReplacementServer <port>; tests start it in-process on a free port.
 * The account paths are in UserRoutes (installed here as users), the chat paths and the image store in
 * ChatRoutes (chat). A few paths are plain HTML pages for the app's web view (pages): served as they are,
 * no envelope, no encryption.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReplacementServer {
    static final String KEY_DIR = "stubs/server/replacement/";
    /** errno for a path the server does not know (the app logs -999 as a server interface error). */
    public static final int UNKNOWN_PATH = -999;
    public static final int NO_UPGRADE = 1034;

    /** One request as the server read it. */
    public static class Request {
        public String path;
        public Map<String, String> params = new HashMap<String, String>();
    }

    /** One reply: errno, errmsg (sent Base64) and content (a string or a JSON value). */
    public static class Reply {
        public final int errno;
        public final String errmsg;
        public final Object content;

        public Reply(int errno, String errmsg, Object content) {
            this.errno = errno;
            this.errmsg = errmsg;
            this.content = content;
        }

        public static Reply ok(Object content) {
            return new Reply(0, null, content);
        }

        public static Reply error(int errno, String errmsg) {
            return new Reply(errno, errmsg, "");
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final PrivateKey privateKey;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    /** Upgrade info the server holds for /an/setting/selfUpgrade; null: no upgrade. */
    public volatile JsonObject upgrade;
    /** HTML pages by path, for the app's web view. */
    public final Map<String, String> pages = new HashMap<String, String>();
    /** The URL query of each path's latest request ("null" for none), to tell what a URL carries. */
    public final Map<String, String> queries = new ConcurrentHashMap<String, String>();
    public final UserRoutes users;
    public final MainTabRoutes mainTab;
    public final ChatRoutes chat;

    public ReplacementServer(int port) throws Exception {
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(read("server-key.private"))));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        routes.put("/an/setting/selfUpgrade", r -> upgrade == null
                ? Reply.error(NO_UPGRADE, "no upgrade") : Reply.ok(upgrade));
        users = new UserRoutes(this);
        PushRoutes.install(this, http);
        mainTab = new MainTabRoutes(this);
        new CircleRoutes(this);
        new ShareRoutes(this);
        chat = new ChatRoutes(this);
        pages.put("/index/declare", page("用户协议", "使用本应用即表示你同意：不发布违法、骚扰或侵犯他人的内容；"
                + "你的手机号只用于登录和找回密码。"));
        pages.put("/an/system/problem", page("常见问题", "收不到验证码：请确认手机号正确，60秒后可重新获取。"
                + "忘记密码：在登录页点“忘记密码”，用短信验证码设置新密码。"));
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    public static ReplacementServer start(int port) throws Exception {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** A plain handler (no ky/pm, no envelope) for the paths under prefix: services the app calls directly. */
    public void rawContext(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The address the app is pointed at (system property biaobai.server). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The public key the app encrypts with (system property biaobai.server.key). */
    public static String publicKey() throws Exception {
        return read("server-key.pub");
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(KEY_DIR + name)), StandardCharsets.US_ASCII).trim();
    }

    private void serve(HttpExchange exchange) {
        if (chat.serveObject(exchange)) {
            return;
        }
        String page = pages.get(exchange.getRequestURI().getPath());
        if (page != null) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            respond(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Map<String, String> form = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            Request request = new Request();
            request.path = exchange.getRequestURI().getPath();
            queries.put(request.path, String.valueOf(exchange.getRequestURI().getRawQuery()));
            String key = null;
            if (form.containsKey("ky")) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, privateKey);
                key = new String(rsa.doFinal(decode64(form.get("ky"))), StandardCharsets.UTF_8);
            }
            if (key != null && form.containsKey("pm")) {
                JsonObject params = JsonParser.parseString(new String(des(Cipher.DECRYPT_MODE, key,
                        decode64(form.get("pm"))), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    request.params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            Route route = routes.get(request.path);
            Reply reply = route == null ? Reply.error(UNKNOWN_PATH, "unknown path " + request.path)
                    : route.handle(request);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errno", reply.errno);
            if (reply.errmsg != null) {
                envelope.addProperty("errmsg", Base64.getEncoder().encodeToString(reply.errmsg.getBytes(StandardCharsets.UTF_8)));
            }
            if (reply.content instanceof JsonElement) {
                envelope.add("content", (JsonElement) reply.content);
            } else {
                envelope.addProperty("content", reply.content == null ? "" : reply.content.toString());
            }
            envelope.addProperty("time", System.currentTimeMillis() / 1000);
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            if (key != null) {
                body = Base64.getEncoder().encode(des(Cipher.ENCRYPT_MODE, key, body));
            }
            respond(exchange, 200, body);
        } catch (Exception e) {
            respond(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void respond(HttpExchange exchange, int status, byte[] body) {
        try {
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    static byte[] des(int mode, String key, byte[] data) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return cipher.doFinal(data);
    }

    /** Text as Base64, as the app reads these fields through Base64Helper. */
    static String b64(String text) {
        return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 text (the app's Base64Helper, with line breaks) decoded, null when absent or not Base64. */
    static String decoded(String text) {
        try {
            return text == null ? null : new String(decode64(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static void put(JsonObject o, String name, String value) {
        if (value != null) {
            o.addProperty(name, value);
        }
    }

    /** Reads standard or URL-safe Base64, with or without line breaks or URL-decoded '+' as space. */
    static byte[] decode64(String text) {
        String s = text.replace(' ', '+').replace('-', '+').replace('_', '/').replaceAll("\\s", "");
        return Base64.getMimeDecoder().decode(s);
    }

    static void parseForm(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement server at " + server.url());
        System.out.println("-Dbiaobai.server=" + server.url() + " -Dbiaobai.server.key=" + publicKey());
    }
}
