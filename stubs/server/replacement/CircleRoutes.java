/*
 * The circle paths of the replacement server: /an/circle/{getstream, my, getTopics, getTopic, getPost, newPost,
 * zanPost, commentPost, notify, clearnotify}, answered from the posts, comments, likes, topics and notices held
 * here in memory. Requests act for the app user (UserRoutes.appUser()); tests act as other users through
 * postAs, likeAs and commentAs. Every count sent is computed from what is held.
 *
 * Lists are pages of PAGE_SIZE: page 0 is the start, a later page continues after the "timeline" the previous
 * page returned (a sequence number of the server: posts newest first, comments oldest first). Texts travel
 * Base64 (topic_title, topic_info, post_info, post_comment, post_show_avatar, post_show_name, notify_title,
 * notify_info). A like or comment by someone other than the author puts (or moves up) a notice of that post for
 * the author; getPost with clear_notify=1 and clearnotify take notices away. Topics are made by addTopic (the
 * server's operator; the app makes none); a new post whose topic_id or topic_title names one joins it. A post's
 * author can be chatted with (post_show_sid) when the app user shares a chat session with the author (ChatRoutes).
 */
package replacement;

import static replacement.ReplacementServer.b64;
import static replacement.ReplacementServer.decoded;
import static replacement.ReplacementServer.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import replacement.ReplacementServer.Reply;
import replacement.ReplacementServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class CircleRoutes {
    public static final int PAGE_SIZE = 10;
    public static final int BAD_PARAM = UserRoutes.BAD_PARAM;
    public static final int NOT_LOGGED_IN = UserRoutes.NOT_LOGGED_IN;
    public static final int NO_SUCH_POST = 1101;

    public static class Image {
        public String bucket, key;
        public int width, height;
    }

    public static class Topic {
        public long seq, time;
        public String id, title, info;
        public Image image;
    }

    public static class Comment {
        public long seq, time;
        public String id, uid, text;
        public Post post;
    }

    public static class Post {
        public long seq, time;
        public String id, uid, text;
        public Topic topic;
        public Image image;
        /** uid of each liker with the sequence number of the like. */
        public final Map<String, Long> likes = new LinkedHashMap<String, Long>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public final Set<String> readers = new HashSet<String>();
    }

    /** Likes and comments by others on one post of the user, since the user last cleared it. */
    public static class Notice {
        public long seq, time;
        public Post post;
        public int likes, comments;
    }

    private final ReplacementServer server;
    private final UserRoutes users;
    private long nextSeq = 1;
    private final List<Post> posts = new ArrayList<Post>();
    private final List<Topic> topics = new ArrayList<Topic>();
    /** uid → notices by post id. */
    private final Map<String, Map<String, Notice>> notices = new LinkedHashMap<String, Map<String, Notice>>();

    private static final Map<ReplacementServer, CircleRoutes> INSTALLED = new java.util.WeakHashMap<ReplacementServer, CircleRoutes>();

    /** The circle routes installed in server (tests and other routes reach them here). */
    public static synchronized CircleRoutes of(ReplacementServer server) {
        return INSTALLED.get(server);
    }

    public CircleRoutes(ReplacementServer server) {
        synchronized (CircleRoutes.class) {
            INSTALLED.put(server, this);
        }
        this.server = server;
        this.users = server.users;
        server.route("/an/circle/getstream", r -> page(r, posts, p -> true, this::postItem));
        server.route("/an/circle/my", this::my);
        server.route("/an/circle/getTopics", r -> page(r, topicsNewestFirst(), t -> true, this::topicItem));
        server.route("/an/circle/getTopic", this::topic);
        server.route("/an/circle/getPost", this::post);
        server.route("/an/circle/newPost", this::newPost);
        server.route("/an/circle/zanPost", this::like);
        server.route("/an/circle/commentPost", this::comment);
        server.route("/an/circle/notify", this::notify);
        server.route("/an/circle/clearnotify", this::clearNotify);
    }

    // ---- acting as a user (the app user's requests and tests) ----

    public synchronized Post postAs(String uid, String text, Topic topic, Image image) {
        Post p = new Post();
        p.seq = nextSeq++;
        p.time = System.currentTimeMillis();
        p.id = "p" + p.seq;
        p.uid = uid;
        p.text = text;
        p.topic = topic;
        p.image = image;
        posts.add(0, p);
        return p;
    }

    public Post postAs(String uid, String text) {
        return postAs(uid, text, null, null);
    }

    /** like true: uid likes the post (once); false: takes the like back. */
    public synchronized void likeAs(String uid, Post p, boolean like) {
        if (like && !p.likes.containsKey(uid)) {
            p.likes.put(uid, nextSeq++);
            notice(p, uid).likes++;
        } else if (!like) {
            p.likes.remove(uid);
        }
    }

    public synchronized Comment commentAs(String uid, Post p, String text) {
        Comment c = new Comment();
        c.seq = nextSeq++;
        c.time = System.currentTimeMillis();
        c.id = "c" + c.seq;
        c.uid = uid;
        c.text = text;
        c.post = p;
        p.comments.add(c);
        notice(p, uid).comments++;
        return c;
    }

    public synchronized Topic addTopic(String title, String info, Image image) {
        Topic t = new Topic();
        t.seq = nextSeq++;
        t.time = System.currentTimeMillis();
        t.id = "t" + t.seq;
        t.title = title;
        t.info = info;
        t.image = image;
        topics.add(t);
        return t;
    }

    public synchronized Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public synchronized List<Notice> notices(String uid) {
        List<Notice> list = new ArrayList<Notice>(notices.getOrDefault(uid, new LinkedHashMap<String, Notice>()).values());
        list.sort(Comparator.comparingLong((Notice n) -> n.seq).reversed());
        return list;
    }

    // ---- counts for /an/system/getConfig ----

    public synchronized int noticeCount(String uid) {
        return notices.getOrDefault(uid, new LinkedHashMap<String, Notice>()).size();
    }

    public synchronized int topicCount() {
        return topics.size();
    }

    /** Time (ms) of the newest post, 0 when none. */
    public synchronized long lastPostTime() {
        return posts.isEmpty() ? 0 : posts.get(0).time;
    }

    /** The notice of p for its author (made or moved up) when actor is someone else; a throwaway one otherwise. */
    private Notice notice(Post p, String actor) {
        Notice n = new Notice();
        if (!p.uid.equals(actor)) {
            n = notices.computeIfAbsent(p.uid, k -> new LinkedHashMap<String, Notice>()).computeIfAbsent(p.id, k -> new Notice());
        }
        n.post = p;
        n.seq = nextSeq++;
        n.time = System.currentTimeMillis();
        return n;
    }

    // ---- routes ----

    synchronized Reply my(Request r) {
        String me = me();
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        String type = r.params.get("type");
        if ("1".equals(type)) {
            return page(r, posts, p -> p.uid.equals(me), this::postItem);
        }
        if ("2".equals(type)) {
            return page(r, posts, p -> p.likes.containsKey(me), p -> opItem(p, 2, me, null));
        }
        if ("3".equals(type)) {
            List<Comment> mine = new ArrayList<Comment>();
            for (Post p : posts) {
                for (Comment c : p.comments) {
                    if (c.uid.equals(me)) {
                        mine.add(c);
                    }
                }
            }
            mine.sort(Comparator.comparingLong((Comment c) -> c.seq).reversed());
            return page(r, mine, c -> true, c -> opItem(c.post, 3, me, c.text));
        }
        return Reply.error(BAD_PARAM, "type must be 1, 2 or 3");
    }

    synchronized Reply topic(Request r) {
        Topic t = null;
        for (Topic each : topics) {
            if (each.id.equals(r.params.get("topic_id"))) {
                t = each;
            }
        }
        if (t == null) {
            return Reply.error(BAD_PARAM, "no such topic");
        }
        Topic topic = t;
        Reply reply = page(r, posts, p -> p.topic == topic, this::postItem);
        ((JsonObject) reply.content).add("topic", topicJson(topic));
        return reply;
    }

    /** The post and its comments (oldest first); marks a read; clear_notify=1 takes its notice from the app user. */
    synchronized Reply post(Request r) {
        Post p = post(r.params.get("pid"));
        if (p == null) {
            return Reply.error(NO_SUCH_POST, "this post no longer exists");
        }
        String me = me();
        if (me != null) {
            p.readers.add(me);
            if ("1".equals(r.params.get("clear_notify")) && notices.containsKey(me)) {
                notices.get(me).remove(p.id);
            }
        }
        long timeline = number(r.params.get("timeline"));
        boolean first = number(r.params.get("page")) == 0;
        JsonArray list = new JsonArray();
        long last = first ? p.seq : timeline;
        for (Comment c : p.comments) {
            if ((first || c.seq > timeline) && list.size() < PAGE_SIZE) {
                list.add(item(2, "post", commentJson(c)));
                last = c.seq;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("timeline", last);
        content.add("list", list);
        content.add("post", postJson(p, 1, null, null));
        return Reply.ok(content);
    }

    synchronized Reply newPost(Request r) {
        String me = me();
        JsonObject sent = json(r.params.get("post_json"));
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        if (sent == null) {
            return Reply.error(BAD_PARAM, "missing post_json");
        }
        String text = decoded(str(sent, "post_info"));
        Image image = null;
        if (sent.has("image") && sent.get("image").isJsonObject()) {
            JsonObject i = sent.getAsJsonObject("image");
            image = new Image();
            image.bucket = str(i, "image_bucket");
            image.key = str(i, "image_key");
            image.width = i.has("image_width") ? i.get("image_width").getAsInt() : 0;
            image.height = i.has("image_height") ? i.get("image_height").getAsInt() : 0;
            if (image.bucket == null || image.key == null) {
                image = null;
            }
        }
        if ((text == null || text.trim().isEmpty()) && image == null) {
            return Reply.error(BAD_PARAM, "a post needs text or an image");
        }
        Topic topic = null;
        String topicTitle = decoded(str(sent, "topic_title"));
        for (Topic t : topics) {
            if (t.id.equals(str(sent, "topic_id")) || t.title.equals(topicTitle)) {
                topic = t;
            }
        }
        return Reply.ok(postJson(postAs(me, text, topic, image), 1, null, null));
    }

    /** is_me_praise 0 in the sent post takes the like back; otherwise the app user likes it. */
    synchronized Reply like(Request r) {
        String me = me();
        JsonObject sent = json(r.params.get("post_json"));
        Post p = sent == null ? null : sentPost(sent);
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        if (p == null) {
            return Reply.error(NO_SUCH_POST, "this post no longer exists");
        }
        likeAs(me, p, !sent.has("is_me_praise") || sent.get("is_me_praise").getAsInt() != 0);
        return Reply.ok(postJson(p, 1, null, null));
    }

    synchronized Reply comment(Request r) {
        String me = me();
        JsonObject sent = json(r.params.get("post_json"));
        Post p = sent == null ? null : sentPost(sent);
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        if (p == null) {
            return Reply.error(NO_SUCH_POST, "this post no longer exists");
        }
        String text = decoded(str(sent, "post_comment"));
        if (text == null || text.trim().isEmpty()) {
            return Reply.error(BAD_PARAM, "a comment needs text");
        }
        return Reply.ok(commentJson(commentAs(me, p, text)));
    }

    synchronized Reply notify(Request r) {
        String me = me();
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        return page(r, notices(me), n -> true, CircleRoutes::noticeJson);
    }

    synchronized Reply clearNotify(Request r) {
        String me = me();
        if (me == null) {
            return Reply.error(NOT_LOGGED_IN, "not logged in");
        }
        notices.remove(me);
        return Reply.ok("");
    }

    // ---- JSON ----

    /** A page of rows (in list order, each with a seq): page 0 from the start, later pages after timeline. */
    private <T> Reply page(Request r, List<T> rows, Predicate<T> keep, java.util.function.Function<T, JsonObject> item) {
        long timeline = number(r.params.get("timeline"));
        boolean first = number(r.params.get("page")) == 0;
        JsonArray list = new JsonArray();
        long last = first ? 0 : timeline;
        boolean after = first;
        for (T row : rows) {
            long seq = seq(row);
            if (!keep.test(row) || list.size() >= PAGE_SIZE) {
                continue;
            }
            if (after || seq < timeline) {
                list.add(item.apply(row));
                last = seq;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("timeline", last != 0 ? last : timeline != 0 ? timeline : nextSeq);
        content.add("list", list);
        return Reply.ok(content);
    }

    private static long seq(Object row) {
        return row instanceof Post ? ((Post) row).seq : row instanceof Topic ? ((Topic) row).seq
                : row instanceof Comment ? ((Comment) row).seq : row instanceof Notice ? ((Notice) row).seq : 0;
    }

    private List<Topic> topicsNewestFirst() {
        List<Topic> list = new ArrayList<Topic>(topics);
        list.sort(Comparator.comparingLong((Topic t) -> t.seq).reversed());
        return list;
    }

    private JsonObject postItem(Post p) {
        return item(2, "post", postJson(p, 1, null, null));
    }

    /** A post as one of op's likes (type 2) or comments (type 3). */
    private JsonObject opItem(Post p, int type, String op, String comment) {
        return item(2, "post", postJson(p, type, op, comment));
    }

    private JsonObject topicItem(Topic t) {
        return item(1, "topic", topicJson(t));
    }

    private static JsonObject item(int quanType, String name, JsonObject value) {
        JsonObject o = new JsonObject();
        o.addProperty("quan_type", quanType);
        o.add(name, value);
        return o;
    }

    /** The post as the app user sees it: counts, is_me_praise and the author's shown name and avatar. */
    private JsonObject postJson(Post p, int type, String op, String comment) {
        String me = me();
        JsonObject o = new JsonObject();
        o.addProperty("post_time", p.time);
        o.addProperty("post_id", p.id);
        o.addProperty("post_src_id", p.id);
        o.addProperty("post_type", type);
        if (p.topic != null) {
            o.addProperty("topic_id", p.topic.id);
            o.addProperty("topic_title", b64(p.topic.title));
        }
        put(o, "post_info", b64(p.text));
        put(o, "post_comment", b64(comment));
        o.addProperty("post_comment_ctns", p.comments.size());
        o.addProperty("post_praise_ctns", p.likes.size());
        o.addProperty("post_read_ctns", p.readers.size());
        o.addProperty("is_me_praise", me != null && p.likes.containsKey(me) ? 1 : 0);
        o.addProperty("post_create_uid", p.uid);
        put(o, "post_op_uid", op != null ? op : p.uid);
        show(o, op != null ? op : p.uid);
        if (p.image != null) {
            o.add("image", imageJson(p.image));
        }
        return o;
    }

    /** A comment as a post_type 3 row of its post: post_comment its text, post_op_uid the commenter. */
    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("post_time", c.time);
        o.addProperty("post_id", c.id);
        o.addProperty("post_src_id", c.post.id);
        o.addProperty("post_type", 3);
        o.addProperty("post_comment", b64(c.text));
        o.addProperty("post_create_uid", c.post.uid);
        o.addProperty("post_op_uid", c.uid);
        show(o, c.uid);
        return o;
    }

    /**
     * post_show_name: the user's nick, else "User <uid>"; post_show_avatar: a URL whose file name starts RRGGBB_;
     * post_show_sid (the chat the app opens for the author): a chat session the app user shares with uid, if any.
     */
    private void show(JsonObject o, String uid) {
        String me = me();
        if (me != null && !me.equals(uid) && server.chat != null) {
            for (ChatRoutes.Session session : server.chat.sessionsOf(me)) {
                if (uid.equals(session.other(me)) && !session.killed.contains(uid) && !o.has("post_show_sid")) {
                    o.addProperty("post_show_sid", session.sid);
                }
            }
        }
        UserRoutes.User u = users.user(uid);
        String nick = u != null && u.nick != null ? u.nick : "User " + uid;
        String color = String.format("%06x", (uid.hashCode() & 0x7f7f7f) | 0x808080);
        o.addProperty("post_show_name", b64(nick));
        o.addProperty("post_show_avatar", b64(server.url() + "/avatar/" + color + "_" + uid + ".png"));
    }

    private static JsonObject topicJson(Topic t) {
        JsonObject o = new JsonObject();
        o.addProperty("topic_time", t.time);
        o.addProperty("topic_id", t.id);
        o.addProperty("topic_title", b64(t.title));
        put(o, "topic_info", b64(t.info));
        if (t.image != null) {
            o.add("image", imageJson(t.image));
        }
        return o;
    }

    /** notify_title: what happened ("2 likes, 1 comment"); notify_info: the start of the post's text. */
    private static JsonObject noticeJson(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("update_time", n.time);
        o.addProperty("post_id", n.post.id);
        List<String> parts = new ArrayList<String>();
        if (n.likes > 0) {
            parts.add(n.likes + (n.likes == 1 ? " like" : " likes"));
        }
        if (n.comments > 0) {
            parts.add(n.comments + (n.comments == 1 ? " comment" : " comments"));
        }
        o.addProperty("notify_title", b64(String.join(", ", parts)));
        String text = n.post.text == null ? "" : n.post.text;
        o.addProperty("notify_info", b64(text.length() > 40 ? text.substring(0, 40) + "..." : text));
        if (n.post.image != null) {
            o.add("image", imageJson(n.post.image));
        }
        return o;
    }

    private static JsonObject imageJson(Image i) {
        JsonObject o = new JsonObject();
        o.addProperty("image_bucket", i.bucket);
        o.addProperty("image_key", i.key);
        o.addProperty("image_width", i.width);
        o.addProperty("image_height", i.height);
        return o;
    }

    // ---- helpers ----

    private String me() {
        UserRoutes.User u = users.appUser();
        return u == null ? null : u.uid;
    }

    /** The post a sent post_json names: post_src_id, else post_id. */
    private Post sentPost(JsonObject sent) {
        String src = str(sent, "post_src_id");
        return post(src != null ? src : str(sent, "post_id"));
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = text == null ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
