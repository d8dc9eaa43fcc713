/*
 * The main screen's paths of the replacement server: /an/circle/getConfig (the circle counters the circle
 * tab shows, read from the circle routes: time (ms) of the newest post, number of topics, the app user's
 * notices) and /an/user/uploadContacts (how many of the uploaded phone md5s belong to other users).
 */
package replacement;

import com.google.gson.JsonObject;

import replacement.ReplacementServer.Reply;
import replacement.ReplacementServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class MainTabRoutes {
    private final ReplacementServer server;

    public MainTabRoutes(ReplacementServer server) {
        this.server = server;
        server.route("/an/circle/getConfig", this::circleConfig);
        server.route("/an/user/uploadContacts", this::uploadContacts);
    }

    Reply circleConfig(Request r) {
        UserRoutes.User me = server.users.appUser();
        if (me == null) {
            return Reply.error(UserRoutes.NOT_LOGGED_IN, "not logged in");
        }
        CircleRoutes circle = CircleRoutes.of(server);
        JsonObject content = new JsonObject();
        content.addProperty("quan_last_time", circle.lastPostTime());
        content.addProperty("topic_ctns", circle.topicCount());
        content.addProperty("notify_ctns", circle.noticeCount(me.uid));
        return Reply.ok(content);
    }

    /** phones: hex md5s of phone numbers joined by commas; nums counts the other users among them. */
    Reply uploadContacts(Request r) throws Exception {
        UserRoutes.User me = server.users.appUser();
        if (me == null) {
            return Reply.error(UserRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String phones = r.params.get("phones");
        Set<String> sent = new HashSet<String>();
        for (String md5 : (phones == null ? "" : phones).split(",")) {
            sent.add(md5.trim().toLowerCase());
        }
        int nums = 0;
        for (UserRoutes.User u : server.users.allUsers()) {
            if (u != me && sent.contains(md5(u.phone))) {
                nums++;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("nums", nums);
        return Reply.ok(content);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
