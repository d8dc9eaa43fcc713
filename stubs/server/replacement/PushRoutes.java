/*
 * Push payloads and the upgrade download of the replacement server.
 *
 * Push: the app gets push texts from the push SDK (a stand-in here), not from this server. chatPush and
 * openUiPush build the text the app decodes (PushMessageHandler): Base64 of DES(push_key of getConfig) of
 * {"debug":0|1, "pt":1, "push":{chat JSON}} or {"debug":..., "pt":2, "open_ui":{type, info*, arg1*, arg2*}}
 * (* = Base64). The chat JSON is a message ChatRoutes holds, in its message JSON (the fields
 * ChatEntity.friendChatParseFromJsonObj reads). A push is delivered by
 * broadcasting XGPushBaseReceiver.ACTION_PUSH_MESSAGE with the extra "content" set to that text.
 *
 * Upgrade: offerUpgrade holds an APK's bytes and sets the server's upgrade info (url, version, force, md5,
 * size, info*, t_title*, t_info*: the fields SelfUpgradeEntity.upgradeParse reads) for
 * /an/setting/selfUpgrade; the url's path APK_PATH + name answers those bytes, 404 for any other name.
 * Installed from ReplacementServer's constructor; tests reach it with PushRoutes.of(server).
 */
package replacement;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;

public class PushRoutes {
    public static final String APK_PATH = "/apk/";
    private static final Map<ReplacementServer, PushRoutes> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<ReplacementServer, PushRoutes>());

    private final ReplacementServer server;
    private final Map<String, byte[]> apks = new HashMap<String, byte[]>();

    private PushRoutes(ReplacementServer server) {
        this.server = server;
    }

    public static void install(ReplacementServer server, HttpServer http) {
        PushRoutes routes = new PushRoutes(server);
        http.createContext(APK_PATH, routes::serveApk);
        INSTALLED.put(server, routes);
    }

    public static PushRoutes of(ReplacementServer server) {
        return INSTALLED.get(server);
    }

    /**
     * The push text of the stored message mid (pt 1) for its recipient: the message JSON as fetchFull answers
     * it, with unread = the recipient's unread count in the session and full 0 (the app then fetches the
     * full message); debug 1 marks a push from the test environment.
     */
    public String chatPush(String mid, int debug) throws Exception {
        ChatRoutes.Message m = server.chat.message(mid);
        JsonObject push = ChatRoutes.messageJson(m);
        push.addProperty("unread", server.chat.unread(m.tuid, m.sid).size());
        push.addProperty("full", 0);
        JsonObject payload = new JsonObject();
        payload.addProperty("debug", debug);
        payload.addProperty("pt", 1);
        payload.add("push", push);
        return encode(payload);
    }

    /** The push text of an open-UI message (pt 2): type 2 comment list, 3 web page, 4 friend stream, else main. */
    public String openUiPush(int type, String info, String arg1, String arg2, int debug) throws Exception {
        JsonObject openUi = new JsonObject();
        openUi.addProperty("type", type);
        openUi.addProperty("info", b64(info));
        openUi.addProperty("arg1", b64(arg1));
        openUi.addProperty("arg2", b64(arg2));
        JsonObject payload = new JsonObject();
        payload.addProperty("debug", debug);
        payload.addProperty("pt", 2);
        payload.add("open_ui", openUi);
        return encode(payload);
    }

    /** Base64 DES(push_key) of the payload, as the app's RequestEncryptor.decryptBody undoes it. */
    String encode(JsonObject payload) throws Exception {
        String key = server.users.config.get("push_key").getAsString();
        return Base64.getEncoder().encodeToString(ReplacementServer.des(Cipher.ENCRYPT_MODE, key,
                payload.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Holds apk for download and offers it as the upgrade to version; returns the upgrade info. */
    public synchronized JsonObject offerUpgrade(int version, byte[] apk, boolean force, String title, String info)
            throws Exception {
        String name = "app-" + version + ".apk";
        apks.put(name, apk.clone());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("url", server.url() + APK_PATH + name);
        upgrade.addProperty("version", version);
        upgrade.addProperty("force", force ? 1 : 0);
        upgrade.addProperty("md5", md5.toString());
        upgrade.addProperty("size", apk.length);
        upgrade.addProperty("info", b64(info));
        upgrade.addProperty("t_title", b64(title));
        upgrade.addProperty("t_info", b64(info));
        server.upgrade = upgrade;
        return upgrade;
    }

    private void serveApk(HttpExchange exchange) {
        byte[] apk;
        synchronized (this) {
            apk = apks.get(exchange.getRequestURI().getPath().substring(APK_PATH.length()));
        }
        if (apk == null) {
            ReplacementServer.respond(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ReplacementServer.respond(exchange, 200, apk);
    }

    private static String b64(String text) {
        return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
