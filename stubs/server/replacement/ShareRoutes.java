/*
 * The sign-in stand-in for WeChat's OAuth service, which the app calls directly (HttpHelper.doGet, plain
 * JSON: no ky/pm, no envelope, no encryption) when it binds WeChat on the add-friend panel:
 *   /sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code -> {access_token, expires_in,
 *       refresh_token, openid, scope}: swaps the one-time code the WeChat SDK stand-in handed the app;
 *   /sns/userinfo?access_token&openid -> {openid, nickname, sex, headimgurl} for a token it issued;
 *   /sns/avatar/<openid> -> that account's avatar as a PNG (the app downloads headimgurl into its cache).
 * Errors are WeChat's {"errcode","errmsg"}, which the app reads as a failed sign-in (no openid/token).
 * The SDK stand-in makes a fresh code for every sign-in, so each unseen code signs in a new WeChat account;
 * a code works once. The app user's bind itself is /an/user/modifyUserWeiXin (UserRoutes).
 */
package replacement;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShareRoutes {
    public static final int INVALID_CREDENTIAL = 40001, INVALID_OPENID = 40003, INVALID_CODE = 40029,
            CODE_USED = 40163, MISSING_PARAM = 41001;

    /** A WeChat account made by a sign-in. */
    public static class Account {
        public String openid, nickname;
    }

    private final ReplacementServer server;
    private final Set<String> usedCodes = new HashSet<String>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    private final Map<String, Account> byOpenid = new HashMap<String, Account>();

    public ShareRoutes(ReplacementServer server) {
        this.server = server;
        server.rawContext("/sns/", this::serve);
    }

    private void serve(HttpExchange exchange) {
        try {
            Map<String, String> q = new HashMap<String, String>();
            ReplacementServer.parseForm(exchange.getRequestURI().getRawQuery(), q);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/sns/avatar/")) {
                Account account = account(path.substring("/sns/avatar/".length()));
                if (account == null) {
                    ReplacementServer.respond(exchange, 404, new byte[0]);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    ReplacementServer.respond(exchange, 200, avatar(account.openid));
                }
                return;
            }
            JsonObject answer = path.equals("/sns/oauth2/access_token") ? accessToken(q)
                    : path.equals("/sns/userinfo") ? userInfo(q) : error(MISSING_PARAM, "unknown path " + path);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ReplacementServer.respond(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ReplacementServer.respond(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized JsonObject accessToken(Map<String, String> q) {
        String code = q.get("code");
        if (blank(q.get("appid")) || blank(q.get("secret")) || blank(code)
                || !"authorization_code".equals(q.get("grant_type"))) {
            return error(MISSING_PARAM, "need appid, secret, code and grant_type=authorization_code");
        }
        if (!usedCodes.add(code)) {
            return error(CODE_USED, "code been used");
        }
        Account account = new Account();
        account.openid = "o" + token().substring(0, 27);
        account.nickname = "WeChat " + account.openid.substring(1, 5);
        String token = token();
        byToken.put(token, account);
        byOpenid.put(account.openid, account);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", token());
        o.addProperty("openid", account.openid);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    synchronized JsonObject userInfo(Map<String, String> q) {
        Account account = byToken.get(q.get("access_token"));
        if (account == null) {
            return error(INVALID_CREDENTIAL, "invalid credential, access_token is invalid");
        }
        if (!account.openid.equals(q.get("openid"))) {
            return error(INVALID_OPENID, "invalid openid");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", account.openid);
        o.addProperty("nickname", account.nickname);
        o.addProperty("sex", 0);
        o.addProperty("headimgurl", server.url() + "/sns/avatar/" + account.openid);
        return o;
    }

    /** The WeChat account with this openid, or null. */
    public synchronized Account account(String openid) {
        return byOpenid.get(openid);
    }

    /** A 64x64 PNG in a colour taken from the openid. */
    static byte[] avatar(String openid) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(openid.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject error(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
