package com.dorvezo.biaobai.activity.maintab;

import android.os.Handler;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.chatsync.UnreadChatSync;
import com.dorvezo.notificationbar.chat.ChatMessageUtils;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Brings the sessions holding unread messages up to date after the first sync. MainTabActivity
 * starts the runnable on its own thread; the result goes to the handler as message 24.
 */
public final class UnreadSyncTask {

	boolean running = false;

	Handler handler = null;

	boolean cancelled = false;

	boolean finished = false;

	/**
	 * The sessions the last run brought in, null until a run succeeds.
	 */
	List<FriendEntity> result = null;

	boolean failed = false;

	Thread thread = null;

	Runnable runnable = new UnreadSyncRunnable(this);

	/**
	 * The running thread is not interrupted; it finishes without reporting.
	 */
	final void stop() {
		cancelled = true;
		handler = null;
	}

	public static boolean syncChangedFiles() {
		return fetchChangedSessions() != null;
	}

	/**
	 * GET /an/session/getUnread, whose reply content is {"list":[...]} with the session fields of
	 * getSessions. Each session is saved to FriendTable and its unread messages are fetched, then
	 * the time of this sync is stored under "21_" plus the phone. Blocking: call off the main
	 * thread. Returns null when the request fails.
	 */
	static List<FriendEntity> fetchChangedSessions() {
		HttpResult res = HttpHelper.getSync(BiaoBaiApplication.getContext(),
				"http://api.chatapp.example/an/session/getUnread?sv=1&", null);
		if (res == null || !res.isSuccess()) {
			return null;
		}

		List<FriendEntity> sessions = new ArrayList<FriendEntity>();
		try {
			if (!TextUtils.isEmpty(res.content)) {
				JSONArray list = new JSONObject(res.content).optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					FriendEntity e = SessionSyncer.parseSession(list.optJSONObject(i), -1);
					if (e != null && e.session_type == 0) {
						FriendTable.updateSessionFriend(BiaoBaiApplication.getContext(), e);
						ChatMessageUtils.shouldPushAvatar(e);
						UnreadChatSync.syncFriendUnread(e);
						sessions.add(e);
					}
				}
			}
		} catch (Exception ex) {
			ex.toString();
			return null;
		}

		TypeJsonEntity t = new TypeJsonEntity();
		t.key = "21_" + LoginManager.getPhone();
		t.value = String.valueOf(System.currentTimeMillis());
		TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), t);

		return sessions;
	}
}
