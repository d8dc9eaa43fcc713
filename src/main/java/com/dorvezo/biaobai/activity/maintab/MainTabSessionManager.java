package com.dorvezo.biaobai.activity.maintab;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory copy of the logged-in user's sessions (table t3), shared by the message tab, the
 * friend tab and the black list. A session with friend_status 2 is on the black list and left out
 * of both tabs. Methods may run on the sync threads, so they lock the instance.
 */
public final class MainTabSessionManager {

	private static MainTabSessionManager instance = null;

	/**
	 * Every row of the user, latest chat first, as FriendTable returns them.
	 */
	private List<FriendEntity> friends = new ArrayList<FriendEntity>();

	public static synchronized MainTabSessionManager getInstance() {
		if (instance == null) {
			instance = new MainTabSessionManager();
			instance.reload();
		}
		return instance;
	}

	/**
	 * Reads the rows again from the database, for the uid logged in now.
	 */
	public final synchronized void reload() {
		List<FriendEntity> list = FriendTable.getFriendsByUid(BiaoBaiApplication.getContext(), LoginManager.getUid());
		friends = (list == null) ? new ArrayList<FriendEntity>() : list;
	}

	/**
	 * Rows of the message tab: sessions and phone friends not on the black list.
	 */
	public final synchronized List<FriendEntity> getSessions() {
		List<FriendEntity> result = new ArrayList<FriendEntity>();
		for (FriendEntity f : friends) {
			if (f.friend_status != 2) {
				result.add(f);
			}
		}
		return result;
	}

	/**
	 * Unread messages of all sessions shown on the message tab.
	 */
	public final synchronized int getUnreadCount() {
		int count = 0;
		for (FriendEntity f : friends) {
			if (f.friend_status != 2) {
				count += f.unread_counts;
			}
		}
		return count;
	}

	/**
	 * Rows of the friend tab: the four actions, then the friend group switch and, while that group
	 * is open (friendsOnly), its friends, then the phone-book group switch and, while open
	 * (onlineOnly), its contacts.
	 */
	public final List<MainTabItem> getVisibleItems(boolean friendsOnly, boolean onlineOnly) {
		List<MainTabItem> items = new ArrayList<MainTabItem>();
		items.add(new MainTabItem(2));
		items.add(new MainTabItem(3));
		items.add(new MainTabItem(6));
		items.add(new MainTabItem(9));

		MainTabItem friendSwitch = new MainTabItem(1);
		friendSwitch.visible = friendsOnly;
		items.add(friendSwitch);
		if (friendsOnly) {
			items.addAll(getTopItems());
		}

		MainTabItem phoneSwitch = new MainTabItem(7);
		phoneSwitch.visible = onlineOnly;
		items.add(phoneSwitch);
		if (onlineOnly) {
			items.addAll(getBottomItems());
		}
		return items;
	}

	/**
	 * The friend group: one type 4 item per session friend not on the black list.
	 */
	public final synchronized List<MainTabItem> getTopItems() {
		List<MainTabItem> items = new ArrayList<MainTabItem>();
		for (FriendEntity f : friends) {
			if (f.isSessionFriend() && f.friend_status != 2) {
				MainTabItem item = new MainTabItem(4);
				item.friend = f;
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * The phone-book group: one type 5 item per stored contact, leaving out contacts kept for a
	 * session (phone_status 2) and numbers a friend row already holds.
	 */
	private List<MainTabItem> getBottomItems() {
		List<MainTabItem> items = new ArrayList<MainTabItem>();
		List<PhoneEntity> phones = PhoneTable.getPhonesByUid(LoginManager.getUid());
		if (phones == null) {
			return items;
		}
		synchronized (this) {
			for (PhoneEntity p : phones) {
				if (p.phone_status == 2 || TextUtils.isEmpty(p.friend_ys_phone)) {
					continue;
				}
				boolean held = false;
				for (FriendEntity f : friends) {
					if (p.friend_ys_phone.equals(f.friend_ys_phone)) {
						held = true;
						break;
					}
				}
				if (!held) {
					MainTabItem item = new MainTabItem(5);
					item.phone = p;
					items.add(item);
				}
			}
		}
		return items;
	}

	public final int getBottomCount() {
		return getBottomItems().size();
	}

	/**
	 * The black list: session friends with friend_status 2.
	 */
	public final synchronized List<FriendEntity> getPendingFriends() {
		List<FriendEntity> result = new ArrayList<FriendEntity>();
		for (FriendEntity f : friends) {
			if (f.isSessionFriend() && f.friend_status == 2) {
				result.add(f);
			}
		}
		return result;
	}

	public final int getPendingCount() {
		return getPendingFriends().size();
	}

	/**
	 * Takes the session off the black list once the server has unblocked it, so it shows on the
	 * tabs again.
	 */
	public final void hideSession(String sessionId) {
		setStatus(sessionId, 0);
	}

	/**
	 * Puts the session on the black list once the server has blocked it.
	 */
	public static void showSession(String sessionId) {
		getInstance().setStatus(sessionId, 2);
	}

	private synchronized void setStatus(String sessionId, int status) {
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}
		for (FriendEntity f : friends) {
			if (sessionId.equals(f.session_id)) {
				f.friend_status = status;
			}
		}
		FriendTable.updateFriendStatus(BiaoBaiApplication.getContext(), sessionId, status, LoginManager.getUid());
	}

	/**
	 * Removes a session the server has deleted, from memory and from table t3.
	 */
	public static void deleteSession(FriendEntity friend) {
		if (friend == null || TextUtils.isEmpty(friend.session_id)) {
			return;
		}
		MainTabSessionManager manager = getInstance();
		synchronized (manager) {
			for (int i = manager.friends.size() - 1; i >= 0; i--) {
				if (friend.session_id.equals(manager.friends.get(i).session_id)) {
					manager.friends.remove(i);
				}
			}
		}

		Context context = BiaoBaiApplication.getContext();
		String uid = LoginManager.getUid();
		if (context != null && !TextUtils.isEmpty(uid)) {
			try {
				SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
				db.delete("t3", "f1 = ? AND f3 = ? ", new String[] { friend.session_id, uid });
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

	/**
	 * Empties the last-chat preview of a session whose history was cleared, in memory and in t3.
	 */
	public final void clearLastChat(String sessionId) {
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}
		synchronized (this) {
			for (FriendEntity f : friends) {
				if (sessionId.equals(f.session_id)) {
					f.last_chat = null;
				}
			}
		}

		Context context = BiaoBaiApplication.getContext();
		String uid = LoginManager.getUid();
		if (context != null && !TextUtils.isEmpty(uid)) {
			try {
				SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
				ContentValues values = new ContentValues();
				values.putNull("f18");
				db.update("t3", values, "f1 = ? AND f3 = ? ", new String[] { sessionId, uid });
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

	/**
	 * The last-chat preview of a message: text as it is, other kinds as a short label.
	 */
	public static String getItemText(String content, int chatType) {
		int resId = 0;
		if (chatType == ChatEntity.CHAT_TYPE_IMAGE) {
			resId = R.string.session_last_chat_image;
		} else if (chatType == ChatEntity.CHAT_TYPE_ZHENXINHUA) {
			resId = R.string.session_last_chat_zhenxinhua;
		} else if (chatType == ChatEntity.CHAT_TYPE_QUAN_POST) {
			resId = R.string.session_last_chat_quan_post;
		}
		return (resId == 0) ? content : BiaoBaiApplication.getContext().getString(resId);
	}
}
