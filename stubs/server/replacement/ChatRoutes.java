/*
 * The chat paths of the replacement server: sessions (/an/session/...) and messages (/an/msg/...) between
 * users, held in memory, plus a small object store for the chat images (the requests ImageChatSender makes
 * to its OSS host, which the app sends here: HEAD / for the server's Date, HEAD/PUT/GET /<bucket>/<key>).
 *
 * A session is opened by a first message to a phone number (tmb): the recipient is the user with that
 * phone, made (without a password) when there is none. The sender's avatar and nick and the name given to
 * the recipient (tonick) are kept on the session. Session JSON (SessionSyncer.parseSession): sid, fuid
 * (creator), tuid, tmb, avatar*, nick*, toavatar*, tonick*, byname* (the viewer's remark), unread (the
 * viewer's), state (0, 1 = the other side deleted the session, 2 = blacklisted by either side), mtime and
 * content* of the last message, session_type 0. Message JSON (ChatEntity.friendChatParseFromJsonObj): sid,
 * session_type, mid, tuid (the recipient), sys_type, mtime (ms), type, unread, full, action, content*, ext.
 * * = Base64. A message stays unread (answered by /an/msg/unread) until its recipient reports it read.
 *
 * Send errors as the app reads them: 1025 not friends (no such session, or one side deleted it), 1039
 * blacklisted, 1032 the nick was already given by another sender to that number. setBlack on a session
 * already blacklisted by the user: 1040; killSelf on a session the user has left or never had: 1041.
 * A repeated send (same sender and sendid) answers the message already made.
 *
 * The truth game: /an/question/list answers the question bank (questions; eight to start with). A type 3
 * message without ext asks one (the sender's answer is kept as fa, the reply's ext names it); one with ext
 * answers it (ta, only by the user it was asked of); /an/question/getOne?ext= answers both.
 * The object store also answers GET /<key> (a bucket's own domain, as circle images are read) with the
 * object of that key in any bucket.
 */
package replacement;

import static replacement.ReplacementServer.b64;
import static replacement.ReplacementServer.decoded;
import static replacement.ReplacementServer.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import replacement.ReplacementServer.Reply;
import replacement.ReplacementServer.Request;
import replacement.UserRoutes.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoutes {
    public static final int NOT_FRIENDS = 1025;
    public static final int BLACKLISTED = 1039;
    public static final int NICK_TAKEN = 1032;
    public static final int ALREADY_BLACK = 1040;
    public static final int NO_SESSION = 1041;
    public static final int PAGE_SIZE = 20;

    public static class Session {
        public String sid, fuid, tuid, tmb, avatar, nick, toavatar, tonick;
        /** remark by uid; uids that deleted the session; uids that blacklisted the other side. */
        public final Map<String, String> byname = new HashMap<String, String>();
        public final Set<String> killed = new HashSet<String>(), black = new HashSet<String>();

        public String other(String uid) {
            return uid.equals(fuid) ? tuid : fuid;
        }
    }

    /** content is held decoded (text, or the image/question JSON as the app sent it). */
    public static class Message {
        public String mid, sid, fuid, tuid, content, ext, sendid;
        public int type;
        public long mtime;
        public boolean read;
    }

    /** A question of the truth game; type 1 options only, 2 free text only, 3 options and text. */
    public static class Question {
        public String qid, title;
        public int type;
        public List<String> answers = new ArrayList<String>();
    }

    /** One question asked in a chat (type 3 message): the asker's answer fa, the other's ta (null until answered). */
    public static class Ask {
        public String ext, qid, fuid, tuid, fa, ta;
    }

    private final UserRoutes users;
    /** The question bank of /an/question/list. */
    public final List<Question> questions = new ArrayList<Question>();
    private final Map<String, Ask> asks = new HashMap<String, Ask>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final List<Message> messages = new ArrayList<Message>();
    /** The object store: body by request path (/<bucket>/<key>). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private int nextSid = 300001, nextMid = 500001, nextExt = 700001;

    public ChatRoutes(ReplacementServer server) {
        users = server.users;
        server.route("/an/session/getSessions", r -> withUser(u -> sessionPage(u, intParam(r, "pg"))));
        server.route("/an/session/getUnread", r -> withUser(u -> unreadSessions(u)));
        server.route("/an/session/getSession", r -> withUser(u -> {
            Session s = memberSession(u, r.params.get("sid"));
            return s == null ? Reply.error(NO_SESSION, "no such session") : Reply.ok(sessionJson(s, u));
        }));
        server.route("/an/session/killSelf", r -> withUser(u -> killSelf(u, r.params.get("sid"))));
        server.route("/an/session/setBlack", r -> withUser(u -> setBlack(u, r.params.get("sid"),
                "1".equals(r.params.get("black")))));
        server.route("/an/session/setbyname", r -> withUser(u -> setByname(u, r.params.get("sid"),
                decoded(r.params.get("byname")))));
        server.route("/an/msg/send", r -> withUser(u -> send(u, r.params)));
        server.route("/an/msg/unread", r -> withUser(u -> unreadMessages(u, r.params.get("sid"))));
        server.route("/an/msg/read", r -> withUser(u -> read(u, r.params.get("sid"), r.params.get("mids"))));
        server.route("/an/question/list", r -> withUser(u -> questionList()));
        server.route("/an/question/getOne", r -> withUser(u -> question(u, r.params.get("ext"))));
        String[][] bank = {
                {"2", "What did you first notice about me?"},
                {"1", "Which would you pick for a first date?", "A film", "A walk by the river", "Dinner", "A concert"},
                {"3", "How often do you think of me?", "Every day", "Every week", "Now and then", "Never"},
                {"2", "What is the one thing you never told me?"},
                {"1", "Tea or coffee?", "Tea", "Coffee"},
                {"3", "When did we meet?", "At school", "At work", "Through friends"},
                {"2", "What song makes you think of me?"},
                {"1", "Would you rather call or text?", "Call", "Text"}};
        for (String[] q : bank) {
            Question question = new Question();
            question.qid = String.valueOf(900001 + questions.size());
            question.type = Integer.parseInt(q[0]);
            question.title = q[1];
            question.answers.addAll(Arrays.asList(q).subList(2, q.length));
            questions.add(question);
        }
        server.route("/an/msg/fetchFull", r -> withUser(u -> fetchFull(u, r.params.get("sid"), r.params.get("mid"))));
    }

    interface UserAction {
        Reply run(String uid) throws Exception;
    }

    private Reply withUser(UserAction action) throws Exception {
        User user = users.appUser();
        return user == null ? Reply.error(UserRoutes.NOT_LOGGED_IN, "not logged in") : action.run(user.uid);
    }

    // ---- Java side, for tests and the other users ----

    /** Sends text from uid into the session sid, or (a first message) to the phone number. */
    public Message sendAs(String uid, String sidOrPhone, String text) {
        return sendAs(uid, sidOrPhone, 1, text, null);
    }

    /** Sends a message of any type (content decoded, as the app sends it before Base64); throws on an errno. */
    public Message sendAs(String uid, String sidOrPhone, int type, String content, String ext) {
        Map<String, String> p = new HashMap<String, String>();
        p.put(sessions.containsKey(sidOrPhone) ? "sid" : "tmb", sidOrPhone);
        p.put("type", String.valueOf(type));
        p.put("content", b64(content));
        if (ext != null) {
            p.put("ext", ext);
        }
        Reply reply = send(uid, p);
        if (reply.errno != 0) {
            throw new IllegalStateException(reply.errno + " " + reply.errmsg);
        }
        return message(((JsonObject) reply.content).get("mid").getAsString());
    }

    /** Stores an image under /<bucket>/<key> and sends it from uid as an image message (type 2). */
    public Message sendImageAs(String uid, String sidOrPhone, String bucket, String key, byte[] data, int width, int height) {
        putObject(bucket, key, data);
        JsonObject image = new JsonObject();
        image.addProperty("bucket", bucket);
        image.addProperty("oss_host", "oss-cn-beijing.aliyuncs.com");
        image.addProperty("key", key);
        image.addProperty("t_key", key);
        image.addProperty("width", width);
        image.addProperty("height", height);
        image.addProperty("size", data.length);
        image.addProperty("t_width", width);
        image.addProperty("t_height", height);
        image.addProperty("t_size", data.length);
        return sendAs(uid, sidOrPhone, 2, image.toString(), null);
    }

    public void putObject(String bucket, String key, byte[] data) {
        objects.put("/" + bucket + "/" + key, data);
    }

    public byte[] object(String bucket, String key) {
        return objects.get("/" + bucket + "/" + key);
    }

    /** The sessions uid is in and has not deleted, newest first. */
    public synchronized List<Session> sessionsOf(String uid) {
        List<Session> list = new ArrayList<Session>();
        for (Session s : sessions.values()) {
            if ((uid.equals(s.fuid) || uid.equals(s.tuid)) && !s.killed.contains(uid)) {
                list.add(0, s);
            }
        }
        list.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    public synchronized Session session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** The session's messages, oldest first. */
    public synchronized List<Message> messages(String sid) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.sid.equals(sid)) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Message message(String mid) {
        for (Message m : messages) {
            if (m.mid.equals(mid)) {
                return m;
            }
        }
        return null;
    }

    /** Unread messages sent to uid in sid, oldest first. */
    public synchronized List<Message> unread(String uid, String sid) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages(sid)) {
            if (!m.read && uid.equals(m.tuid)) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- the paths; each acts for uid ----

    public synchronized Reply send(String uid, Map<String, String> p) {
        String sid = p.get("sid"), phone = p.get("tmb"), sendid = p.get("sendid");
        int type = p.get("type") == null ? 1 : Integer.parseInt(p.get("type"));
        String content = decoded(p.get("content"));
        if (content == null || content.isEmpty() || (empty(sid) && empty(phone))) {
            return Reply.error(UserRoutes.BAD_PARAM, "need content and sid or tmb");
        }
        if (!empty(sendid)) {
            for (Message m : messages) {
                if (uid.equals(m.fuid) && sendid.equals(m.sendid)) {
                    return Reply.ok(sendReply(m));
                }
            }
        }
        Session s = empty(sid) ? null : memberSession(uid, sid);
        if (!empty(sid) && s == null) {
            return Reply.error(NOT_FRIENDS, "you are not in this chat");
        }
        if (s == null) {
            User sender = users.user(uid);
            if (sender == null || phone.equals(sender.phone)) {
                return Reply.error(UserRoutes.BAD_PARAM, "cannot send to this number");
            }
            for (Session held : sessions.values()) {
                if (phone.equals(held.tmb) && uid.equals(held.fuid) && !held.killed.contains(uid)) {
                    s = held;
                }
            }
        }
        if (s == null) {
            String nick = p.containsKey("nick") ? decoded(p.get("nick")) : users.user(uid).nick;
            for (Session held : sessions.values()) {
                if (phone.equals(held.tmb) && !uid.equals(held.fuid) && nick != null && nick.equals(held.nick)) {
                    return Reply.error(NICK_TAKEN, "this nickname is already used for this number, pick another");
                }
            }
            User to = users.userByPhone(phone);
            s = new Session();
            s.sid = String.valueOf(nextSid++);
            s.fuid = uid;
            s.tuid = (to != null ? to : users.createUser(phone, null)).uid;
            s.tmb = phone;
            s.avatar = decoded(p.get("avatar"));
            s.nick = nick;
            s.tonick = decoded(p.get("tonick"));
            sessions.put(s.sid, s);
        }
        if (!s.black.isEmpty()) {
            return Reply.error(BLACKLISTED, "you cannot send messages in this chat");
        }
        if (!s.killed.isEmpty()) {
            return Reply.error(NOT_FRIENDS, "the other side has left this chat");
        }
        String ext = p.get("ext");
        if (type == 3) {
            ext = answer(uid, s, content, ext);
            if (ext == null) {
                return Reply.error(UserRoutes.BAD_PARAM, "no such question to answer");
            }
        }
        Message m = new Message();
        m.mid = String.valueOf(nextMid++);
        m.sid = s.sid;
        m.fuid = uid;
        m.tuid = s.other(uid);
        m.type = type;
        m.content = content;
        m.ext = ext;
        m.sendid = sendid;
        m.mtime = System.currentTimeMillis();
        messages.add(m);
        return Reply.ok(sendReply(m));
    }

    public synchronized Reply sessionPage(String uid, int page) {
        List<Session> all = sessionsOf(uid);
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(sessionJson(all.get(i), uid));
        }
        JsonObject content = new JsonObject();
        content.addProperty("nums", all.size());
        content.addProperty("more", (page + 1) * PAGE_SIZE < all.size() ? 1 : 0);
        content.add("list", list);
        return Reply.ok(content);
    }

    /** The sessions of uid holding messages uid has not read. */
    public synchronized Reply unreadSessions(String uid) {
        JsonArray list = new JsonArray();
        for (Session s : sessionsOf(uid)) {
            if (!unread(uid, s.sid).isEmpty()) {
                list.add(sessionJson(s, uid));
            }
        }
        JsonObject content = new JsonObject();
        content.add("list", list);
        return Reply.ok(content);
    }

    public synchronized Reply killSelf(String uid, String sid) {
        Session s = memberSession(uid, sid);
        if (s == null || s.killed.contains(uid)) {
            return Reply.error(NO_SESSION, "this chat has already been deleted");
        }
        s.killed.add(uid);
        for (Message m : unread(uid, sid)) {
            m.read = true;
        }
        return Reply.ok("");
    }

    public synchronized Reply setBlack(String uid, String sid, boolean black) {
        Session s = memberSession(uid, sid);
        if (s == null) {
            return Reply.error(NO_SESSION, "no such chat");
        }
        if (black && s.black.contains(uid)) {
            return Reply.error(ALREADY_BLACK, "already on your blacklist");
        }
        if (black) {
            s.black.add(uid);
        } else {
            s.black.remove(uid);
        }
        return Reply.ok("");
    }

    public synchronized Reply setByname(String uid, String sid, String byname) {
        Session s = memberSession(uid, sid);
        if (s == null) {
            return Reply.error(NO_SESSION, "no such chat");
        }
        if (byname == null) {
            return Reply.error(UserRoutes.BAD_PARAM, "missing byname");
        }
        s.byname.put(uid, byname);
        return Reply.ok("");
    }

    /** {"msgs":[...]}: uid's unread messages in sid, newest first (the app's parser turns the order round). */
    public synchronized Reply unreadMessages(String uid, String sid) {
        if (memberSession(uid, sid) == null) {
            return Reply.error(NOT_FRIENDS, "you are not in this chat");
        }
        JsonArray msgs = new JsonArray();
        List<Message> held = unread(uid, sid);
        for (int i = held.size() - 1; i >= 0; i--) {
            msgs.add(messageJson(held.get(i)));
        }
        JsonObject content = new JsonObject();
        content.add("msgs", msgs);
        return Reply.ok(content);
    }

    public synchronized Reply read(String uid, String sid, String mids) {
        if (memberSession(uid, sid) == null || empty(mids)) {
            return Reply.error(UserRoutes.BAD_PARAM, "need a session of yours and mids");
        }
        List<String> ids = Arrays.asList(mids.split(","));
        for (Message m : messages(sid)) {
            if (uid.equals(m.tuid) && ids.contains(m.mid)) {
                m.read = true;
            }
        }
        return Reply.ok("");
    }

    public synchronized Reply fetchFull(String uid, String sid, String mid) {
        Message m = message(mid);
        if (m == null || !m.sid.equals(sid) || memberSession(uid, sid) == null) {
            return Reply.error(UserRoutes.BAD_PARAM, "no such message");
        }
        return Reply.ok(messageJson(m));
    }

    /**
     * A type 3 message ({qid, fuid, title*, answer*}): without ext uid asks the question, answering it
     * (fa), and gets a new ext; with ext uid gives the other answer (ta) to the question asked of them.
     * Returns the ext, null when there is no such question for uid.
     */
    private String answer(String uid, Session s, String content, String ext) {
        JsonObject c;
        try {
            c = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
        String answer = c.has("answer") ? decoded(c.get("answer").getAsString()) : null;
        if (empty(ext)) {
            if (!c.has("qid") || question(c.get("qid").getAsString()) == null) {
                return null;
            }
            Ask a = new Ask();
            a.ext = String.valueOf(nextExt++);
            a.qid = c.get("qid").getAsString();
            a.fuid = uid;
            a.tuid = s.other(uid);
            a.fa = answer;
            asks.put(a.ext, a);
            return a.ext;
        }
        Ask a = asks.get(ext);
        if (a == null || !uid.equals(a.tuid)) {
            return null;
        }
        a.ta = answer;
        return ext;
    }

    public synchronized Question question(String qid) {
        for (Question q : questions) {
            if (q.qid.equals(qid)) {
                return q;
            }
        }
        return null;
    }

    public synchronized Ask ask(String ext) {
        return ext == null ? null : asks.get(ext);
    }

    /** content: the bank as an array of {qid, title*, type, answer:[*]}. */
    public synchronized Reply questionList() {
        JsonArray list = new JsonArray();
        for (Question q : questions) {
            list.add(questionJson(q));
        }
        return Reply.ok(list);
    }

    /** content: the question asked under ext with both answers: {qid, title*, type, answer, fa*, ta*, fuid, tuid}. */
    public synchronized Reply question(String uid, String ext) {
        Ask a = ask(ext);
        if (a == null || !(uid.equals(a.fuid) || uid.equals(a.tuid))) {
            return Reply.error(UserRoutes.BAD_PARAM, "no such question");
        }
        JsonObject o = questionJson(question(a.qid));
        put(o, "fa", b64(a.fa));
        put(o, "ta", b64(a.ta));
        o.addProperty("fuid", a.fuid);
        o.addProperty("tuid", a.tuid);
        return Reply.ok(o);
    }

    private static JsonObject questionJson(Question q) {
        JsonObject o = new JsonObject();
        o.addProperty("qid", q.qid);
        o.addProperty("title", b64(q.title));
        o.addProperty("type", q.type);
        JsonArray answers = new JsonArray();
        for (String answer : q.answers) {
            answers.add(b64(answer));
        }
        o.add("answer", answers);
        return o;
    }

    // ---- JSON ----

    public synchronized JsonObject sessionJson(Session s, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", s.sid);
        o.addProperty("fuid", s.fuid);
        o.addProperty("tuid", s.tuid);
        put(o, "tmb", s.tmb);
        put(o, "avatar", b64(s.avatar));
        put(o, "nick", b64(s.nick));
        put(o, "toavatar", b64(s.toavatar));
        put(o, "tonick", b64(s.tonick));
        put(o, "byname", b64(s.byname.get(viewer)));
        o.addProperty("unread", unread(viewer, s.sid).size());
        o.addProperty("state", !s.black.isEmpty() ? 2 : s.killed.contains(s.other(viewer)) ? 1 : 0);
        List<Message> held = messages(s.sid);
        if (!held.isEmpty()) {
            Message last = held.get(held.size() - 1);
            o.addProperty("mtime", last.mtime);
            o.addProperty("content", b64(last.content));
        }
        o.addProperty("session_type", 0);
        return o;
    }

    public static JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", m.sid);
        o.addProperty("session_type", 0);
        o.addProperty("mid", m.mid);
        o.addProperty("tuid", m.tuid);
        o.addProperty("sys_type", 0);
        o.addProperty("mtime", m.mtime);
        o.addProperty("type", m.type);
        o.addProperty("unread", m.read ? 0 : 1);
        o.addProperty("full", 1);
        o.addProperty("action", 0);
        o.addProperty("content", b64(m.content));
        put(o, "ext", m.ext);
        return o;
    }

    private static JsonObject sendReply(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("mid", m.mid);
        o.addProperty("sid", m.sid);
        o.addProperty("mtime", m.mtime);
        o.addProperty("tuid", m.tuid);
        put(o, "ext", m.ext);
        return o;
    }

    // ---- the object store (raw HTTP, no envelope) ----

    /** Answers HEAD / (the Date header) and HEAD/PUT of any path, GET of a stored path; false: not ours. */
    public boolean serveObject(HttpExchange exchange) {
        String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getPath();
        if (!(method.equals("HEAD") || method.equals("PUT") || (method.equals("GET") && find(path) != null))) {
            return false;
        }
        try {
            exchange.getResponseHeaders().set("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                    .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
            if (method.equals("PUT")) {
                objects.put(path, ReplacementServer.readAll(exchange.getRequestBody()));
                ReplacementServer.respond(exchange, 200, new byte[0]);
            } else if (method.equals("HEAD")) {
                exchange.sendResponseHeaders(path.equals("/") || objects.containsKey(path) ? 200 : 404, -1);
                exchange.close();
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ReplacementServer.respond(exchange, 200, find(path));
            }
        } catch (Exception e) {
            ReplacementServer.respond(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    /**
     * The object at path (/<bucket>/<key>); a one-part path /<key> (a bucket's own domain, as the circle
     * images are read, maybe with an image style "@!...") is the object of that key in any bucket.
     */
    private byte[] find(String path) {
        byte[] held = objects.get(path);
        if (held != null || path.indexOf('/', 1) > 0) {
            return held;
        }
        String key = path.substring(1).replaceAll("@!.*$", "");
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            if (!key.isEmpty() && e.getKey().endsWith("/" + key)) {
                return e.getValue();
            }
        }
        return null;
    }

    // ---- helpers ----

    private long lastTime(Session s) {
        long t = 0;
        for (Message m : messages) {
            if (m.sid.equals(s.sid)) {
                t = m.mtime;
            }
        }
        return t;
    }

    /** The session when uid is one of its two users, else null. */
    private Session memberSession(String uid, String sid) {
        Session s = session(sid);
        return s != null && (uid.equals(s.fuid) || uid.equals(s.tuid)) ? s : null;
    }

    private static int intParam(Request r, String name) {
        try {
            return Integer.parseInt(r.params.get(name));
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

}
