/*
 * The account paths of the replacement server: /an/user/..., /an/system/getConfig, /an/system/inform and
 * /an/push/register, answered from the users, SMS codes, check-ins and reports this server holds in memory.
 *
 * The app sends no token or uid with its requests, so the server acts for one "app user": the last user
 * who registered or logged in (register, login, findpw); /an/user/logout clears it. Paths that act for a
 * user (setPw, modifyUser*, tjd, push/register) answer NOT_LOGGED_IN while there is none. That number is
 * not one of the app's kick numbers (-2001, 1018), so the app only shows the errmsg and stays logged in.
 * loginElsewhere() stands for the account signing in on another device: the next of those requests is
 * answered KICKED (1018), which logs the app out, and the server forgets the app user.
 * Other routes find the acting user with appUser().
 *
 * SMS codes go nowhere: regvcode and findpwvcode print "SMS code for <phone>: <code>" to stdout, and tests
 * read the code with smsCode(phone). A code is used up by a successful register or findpw and lapses
 * after CODE_LIFETIME_MS.
 *
 * The user JSON (content of register, login, findpw, setPw and modifyUser*) has exactly the fields the app
 * reads (SettingCommon.readServiceConfigFromJson): uid, sp (1 = password set), address{addr_id,
 * addr_area*, addr_street*, name*, phone} only when set, ext{nick*, weixin{id, nick*, avatar*},
 * qq{...}} with weixin/qq only when bound; * = Base64.
 */
package replacement;

import static replacement.ReplacementServer.b64;
import static replacement.ReplacementServer.decoded;
import static replacement.ReplacementServer.put;

import com.google.gson.JsonObject;

import replacement.ReplacementServer.Reply;
import replacement.ReplacementServer.Request;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UserRoutes {
    public static final int BAD_PARAM = 1000;
    public static final int NOT_LOGGED_IN = 1001;
    public static final int WRONG_PASSWORD = 1004;
    public static final int WRONG_CODE = 1007;
    public static final int PHONE_REGISTERED = 1008;
    public static final int NO_SUCH_USER = 1016;
    /** The account was signed in elsewhere: one of the app's kick numbers, it logs the app out. */
    public static final int KICKED = 1018;
    /** No live code for the phone: the app resets its countdown so a new one can be asked for. */
    public static final int REGISTER_CODE_LAPSED = 1058;
    public static final int FINDPW_CODE_LAPSED = 1059;
    public static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** A bound WeChat or QQ account. */
    public static class Bound {
        public String id, nick, avatar;
    }

    public static class Address {
        public String id, area, street, name, phone;
    }

    /** Texts are held decoded; password null: none set (a user made by register). */
    public static class User {
        public String uid, phone, password, nick, pushId;
        public Address address;
        public Bound weixin, qq;
        public final Set<String> checkInDays = new TreeSet<String>();
    }

    private static class Code {
        final String code;
        final long time = System.currentTimeMillis();

        Code(String code) {
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new HashMap<String, User>();
    private final Map<String, User> byUid = new HashMap<String, User>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private int nextUid = 100001;
    private User appUser;
    /** Set by loginElsewhere: the app user's next request that acts for it is answered KICKED. */
    private boolean kicked;
    /** push_key (an 8-character DES key), oss_ak, oss_sk: made once per server. */
    public final JsonObject config = new JsonObject();
    /** Each /an/system/inform as sent (pid or sid, inform_id) plus uid of the app user and time. */
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

    public UserRoutes(ReplacementServer server) {
        config.addProperty("push_key", randomText(8));
        config.addProperty("oss_ak", randomText(16));
        config.addProperty("oss_sk", randomText(30));
        server.route("/an/user/regvcode", r -> sendCode(r, false));
        server.route("/an/user/findpwvcode", r -> sendCode(r, true));
        server.route("/an/user/register", this::register);
        server.route("/an/user/login", this::login);
        server.route("/an/user/findpw", this::findPassword);
        server.route("/an/user/setPw", this::setPassword);
        server.route("/an/user/logout", this::logout);
        server.route("/an/user/modifyUserNick", this::modifyNick);
        server.route("/an/user/modifyUserInfo", this::modifyAddress);
        server.route("/an/user/modifyUserWeiXin", this::modifyWeiXin);
        server.route("/an/user/tjd", this::checkIn);
        server.route("/an/system/getConfig", r -> Reply.ok(config.deepCopy()));
        server.route("/an/push/register", this::registerPush);
        server.route("/an/system/inform", this::inform);
    }

    /** The SMS code last sent to phone and not yet used or lapsed, else null. */
    public synchronized String smsCode(String phone) {
        Code held = codes.get(phone);
        return held == null || lapsed(held) ? null : held.code;
    }

    /** The user the app's requests act for, or null. */
    public synchronized User appUser() {
        return kicked ? null : appUser;
    }

    /** The app user's account signs in on another device: the app's next acting request is kicked. */
    public synchronized void loginElsewhere() {
        kicked = appUser != null;
    }

    public synchronized User user(String uid) {
        return byUid.get(uid);
    }

    public synchronized List<User> allUsers() { return new ArrayList<User>(byUid.values()); }

    public synchronized User userByPhone(String phone) {
        return byPhone.get(phone);
    }

    /** Makes a user (password may be null); tests may use it to have an account without the SMS step. */
    public synchronized User createUser(String phone, String password) {
        if (byPhone.containsKey(phone)) {
            throw new IllegalStateException("phone registered: " + phone);
        }
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.phone = phone;
        user.password = password;
        byPhone.put(phone, user);
        byUid.put(user.uid, user);
        return user;
    }

    synchronized Reply sendCode(Request r, boolean forReset) {
        String phone = param(r, "mb");
        if (phone == null) {
            return Reply.error(BAD_PARAM, "missing mb");
        }
        if (!forReset && byPhone.containsKey(phone)) {
            return Reply.error(PHONE_REGISTERED, "this phone is already registered");
        }
        if (forReset && !byPhone.containsKey(phone)) {
            return Reply.error(NO_SUCH_USER, "no account for this phone");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new Code(code));
        System.out.println("SMS code for " + phone + ": " + code);
        return Reply.ok("");
    }

    synchronized Reply register(Request r) {
        String phone = param(r, "mb"), sms = param(r, "sms");
        if (phone == null || sms == null) {
            return Reply.error(BAD_PARAM, "missing mb or sms");
        }
        if (byPhone.containsKey(phone)) {
            return Reply.error(PHONE_REGISTERED, "this phone is already registered");
        }
        Reply bad = useCode(phone, sms, REGISTER_CODE_LAPSED);
        if (bad != null) {
            return bad;
        }
        appUser = createUser(phone, password(r));
        kicked = false;
        return Reply.ok(userJson(appUser));
    }

    synchronized Reply login(Request r) {
        User user = byPhone.get(param(r, "mb"));
        if (user == null) {
            return Reply.error(NO_SUCH_USER, "no account for this phone, please register");
        }
        if (user.password == null || !user.password.equals(r.params.get("pw"))) {
            return Reply.error(WRONG_PASSWORD, "wrong password");
        }
        appUser = user;
        kicked = false;
        return Reply.ok(userJson(user));
    }

    synchronized Reply findPassword(Request r) {
        String phone = param(r, "mb"), sms = param(r, "sms"), pw = password(r);
        if (phone == null || sms == null || pw == null) {
            return Reply.error(BAD_PARAM, "missing mb, sms or pw");
        }
        User user = byPhone.get(phone);
        if (user == null) {
            return Reply.error(NO_SUCH_USER, "no account for this phone, please register");
        }
        Reply bad = useCode(phone, sms, FINDPW_CODE_LAPSED);
        if (bad != null) {
            return bad;
        }
        user.password = pw;
        appUser = user;
        kicked = false;
        return Reply.ok(userJson(user));
    }

    synchronized Reply setPassword(Request r) {
        String pw = password(r);
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        if (pw == null) {
            return Reply.error(BAD_PARAM, "missing pw");
        }
        appUser.password = pw;
        return Reply.ok(userJson(appUser));
    }

    synchronized Reply logout(Request r) {
        String uid = param(r, "uid");
        if (appUser != null && (uid == null || uid.equals(appUser.uid))) {
            appUser = null;
        }
        return Reply.ok("");
    }

    synchronized Reply modifyNick(Request r) {
        String nick = decoded(param(r, "nick"));
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        if (nick == null) {
            return Reply.error(BAD_PARAM, "missing nick");
        }
        appUser.nick = nick;
        return Reply.ok(userJson(appUser));
    }

    /** addr_area (may be absent: the app then has no area), addr_street, name: Base64; addr_id, phone: plain. */
    synchronized Reply modifyAddress(Request r) {
        Address a = new Address();
        a.id = param(r, "addr_id");
        a.area = decoded(param(r, "addr_area"));
        a.street = decoded(param(r, "addr_street"));
        a.name = decoded(param(r, "name"));
        a.phone = param(r, "phone");
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        if (a.id == null || a.street == null || a.name == null || a.phone == null) {
            return Reply.error(BAD_PARAM, "missing addr_id, addr_street, name or phone");
        }
        appUser.address = a;
        return Reply.ok(userJson(appUser));
    }

    /** type 1 WeChat, 2 QQ; id plain, nick and url (the avatar) Base64. */
    synchronized Reply modifyWeiXin(Request r) {
        String type = param(r, "type");
        Bound b = new Bound();
        b.id = param(r, "id");
        b.nick = decoded(param(r, "nick"));
        b.avatar = decoded(param(r, "url"));
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        if (!("1".equals(type) || "2".equals(type)) || b.id == null || b.nick == null || b.avatar == null) {
            return Reply.error(BAD_PARAM, "need type 1 or 2, id, nick and url");
        }
        if ("1".equals(type)) {
            appUser.weixin = b;
        } else {
            appUser.qq = b;
        }
        return Reply.ok(userJson(appUser));
    }

    /** Daily check-in: records today (server date) for the app user; replies the day and the days held. */
    synchronized Reply checkIn(Request r) {
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        String day = LocalDate.now().toString();
        appUser.checkInDays.add(day);
        JsonObject content = new JsonObject();
        content.addProperty("day", day);
        content.addProperty("days", appUser.checkInDays.size());
        return Reply.ok(content);
    }

    synchronized Reply registerPush(Request r) {
        String pushId = param(r, "pushid");
        Reply refused = refuseActing();
        if (refused != null) {
            return refused;
        }
        if (pushId == null) {
            return Reply.error(BAD_PARAM, "missing pushid");
        }
        appUser.pushId = pushId;
        return Reply.ok("");
    }

    synchronized Reply inform(Request r) {
        if (param(r, "inform_id") == null || (param(r, "pid") == null && param(r, "sid") == null)) {
            return Reply.error(BAD_PARAM, "need inform_id and pid or sid");
        }
        Map<String, String> report = new HashMap<String, String>(r.params);
        report.put("uid", appUser == null ? null : appUser.uid);
        report.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        reports.add(report);
        return Reply.ok("");
    }

    /** The user detail JSON in the fields the app's parser reads (see the top comment). */
    public static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("sp", u.password != null ? 1 : 0);
        if (u.address != null) {
            JsonObject a = new JsonObject();
            put(a, "addr_id", u.address.id);
            put(a, "addr_area", b64(u.address.area));
            put(a, "addr_street", b64(u.address.street));
            put(a, "name", b64(u.address.name));
            put(a, "phone", u.address.phone);
            o.add("address", a);
        }
        JsonObject ext = new JsonObject();
        put(ext, "nick", b64(u.nick));
        if (u.weixin != null) {
            ext.add("weixin", boundJson(u.weixin));
        }
        if (u.qq != null) {
            ext.add("qq", boundJson(u.qq));
        }
        o.add("ext", ext);
        return o;
    }

    private static JsonObject boundJson(Bound b) {
        JsonObject o = new JsonObject();
        put(o, "id", b.id);
        put(o, "nick", b64(b.nick));
        put(o, "avatar", b64(b.avatar));
        return o;
    }

    /** null when the code held for phone matches (it is then used up), else the error reply. */
    private Reply useCode(String phone, String sms, int lapsedErrno) {
        Code held = codes.get(phone);
        if (held == null || lapsed(held)) {
            codes.remove(phone);
            return Reply.error(lapsedErrno, "the SMS code has expired, please request a new one");
        }
        if (!held.code.equals(sms)) {
            return Reply.error(WRONG_CODE, "wrong SMS code");
        }
        codes.remove(phone);
        return null;
    }

    private static boolean lapsed(Code code) {
        return System.currentTimeMillis() - code.time > CODE_LIFETIME_MS;
    }

    /** KICKED once (the app user is then forgotten) after loginElsewhere, NOT_LOGGED_IN without one, else null. */
    private Reply refuseActing() {
        if (kicked) {
            kicked = false;
            appUser = null;
            return Reply.error(KICKED, "your account signed in on another device");
        }
        return appUser == null ? notLoggedIn() : null;
    }

    private static Reply notLoggedIn() {
        return Reply.error(NOT_LOGGED_IN, "not logged in");
    }

    /** The parameter trimmed, null when absent or blank. */
    private static String param(Request r, String name) {
        String value = r.params.get(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** pw as sent (not trimmed), null when absent or empty. */
    private static String password(Request r) {
        String pw = r.params.get("pw");
        return pw == null || pw.isEmpty() ? null : pw;
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }
}
