package com.dorvezo.biaobai.db.friend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.c.util.FileMd5Utils;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.StringEncryptor;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.util.RequestEncryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友（会话）表 t3 的 DAO
 * f1 session_id, f2 session_type, f3 my_uid, f4 friend_uid, f5 session_creater_uid,
 * f6 friend_ys_phone (enc), f7 friend_phone_md5, f8 friend_status, f9 local_status,
 * f10 unread_counts, f11 pinyin, f12 phone book name, f13 me_create_session_friend_nick,
 * f14 friend_call_me, f15 service_set_avatar, f16 service_set_name, f17 friend_byname,
 * f18 last_chat (enc), f19 last_chat_time, f20 local_msg_id, f23 friend_userdata,
 * f24 param_content, f25 service_set_to_avatar
 */
public final class FriendTable extends StringEncryptor {

	private static FriendEntity parseEntity(Cursor cursor) {
		FriendEntity friend = new FriendEntity(null);
		friend.session_id = cursor.getString(cursor.getColumnIndex("f1"));
		friend.session_type = cursor.getInt(cursor.getColumnIndex("f2"));
		friend.my_uid = cursor.getString(cursor.getColumnIndex("f3"));
		friend.friend_uid = cursor.getString(cursor.getColumnIndex("f4"));
		friend.session_creater_uid = cursor.getString(cursor.getColumnIndex("f5"));
		friend.friend_ys_phone = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f6")));
		friend.friend_phone_md5 = cursor.getString(cursor.getColumnIndex("f7"));
		friend.friend_status = cursor.getInt(cursor.getColumnIndex("f8"));
		friend.local_status = cursor.getInt(cursor.getColumnIndex("f9"));
		friend.unread_counts = cursor.getInt(cursor.getColumnIndex("f10"));
		friend.friend_phone_book_name_pinyin = cursor.getString(cursor.getColumnIndex("f11"));
		friend.friend_phone_book_name = cursor.getString(cursor.getColumnIndex("f12"));
		friend.me_create_session_friend_nick = cursor.getString(cursor.getColumnIndex("f13"));
		friend.friend_call_me = cursor.getString(cursor.getColumnIndex("f14"));
		friend.service_set_avatar = cursor.getString(cursor.getColumnIndex("f15"));
		friend.service_set_name = cursor.getString(cursor.getColumnIndex("f16"));
		friend.friend_byname = cursor.getString(cursor.getColumnIndex("f17"));
		friend.last_chat = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f18")));
		friend.last_chat_time = cursor.getLong(cursor.getColumnIndex("f19"));
		friend.local_msg_id = cursor.getInt(cursor.getColumnIndex("f20"));
		friend.friend_userdata = cursor.getString(cursor.getColumnIndex("f23"));
		friend.param_content = cursor.getString(cursor.getColumnIndex("f24"));
		friend.service_set_to_avatar = cursor.getString(cursor.getColumnIndex("f25"));
		return friend;
	}

	private static List<FriendEntity> query(Context context, String condition, String[] params, String orderBy) {
		List<FriendEntity> list = null;
		if (context == null) {
			return list;
		}
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			Cursor cursor = db.query("t3", null, condition, params, null, null, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<FriendEntity>();
					do {
						list.add(parseEntity(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.toString();
			list = null;
		}
		return list;
	}

	private static FriendEntity queryFirst(Context context, String condition, String[] params) {
		List<FriendEntity> list = query(context, condition, params, null);
		return list == null ? null : list.get(0);
	}

	public static FriendEntity getFriendBySession(Context context, String sessionId, String myUid) {
		if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(myUid)) {
			return null;
		}
		return queryFirst(context, "f1 = ? AND f3 = ? ", new String[] {sessionId, myUid});
	}

	public static FriendEntity getFriendByPhone(Context context, String myUid, String phone) {
		if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(phone)) {
			return null;
		}
		return getFriendByPhoneMd5(context, myUid, FileMd5Utils.getMd5(phone), null);
	}

	/**
	 * A non-empty createrUid only finds a friend whose session that uid created.
	 */
	public static FriendEntity getFriendByPhoneMd5(Context context, String myUid, String phoneMd5, String createrUid) {
		if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(phoneMd5)) {
			return null;
		}
		if (TextUtils.isEmpty(createrUid)) {
			return queryFirst(context, "f3 = ? AND f7 = ? ", new String[] {myUid, phoneMd5});
		}
		return queryFirst(context, "f3 = ? AND f7 = ? AND f5 = ? ", new String[] {myUid, phoneMd5, createrUid});
	}

	/**
	 * All friends of the user, latest chat first; null when there are none.
	 */
	public static List<FriendEntity> getFriendsByUid(Context context, String myUid) {
		if (TextUtils.isEmpty(myUid)) {
			return null;
		}
		return query(context, "f3 = ? ", new String[] {myUid}, "f19 DESC");
	}

	public static boolean updateByPhoneMd5(Context context, FriendEntity friend) {
		if (friend == null || TextUtils.isEmpty(friend.my_uid) || TextUtils.isEmpty(friend.friend_phone_md5)) {
			return false;
		}
		return upsert(context, friend, "f3 = ? AND f7 = ? ", new String[] {friend.my_uid, friend.friend_phone_md5});
	}

	public static boolean updateSessionFriend(Context context, FriendEntity friend) {
		if (friend == null || TextUtils.isEmpty(friend.my_uid) || TextUtils.isEmpty(friend.session_id)) {
			return false;
		}
		return upsert(context, friend, "f1 = ? AND f3 = ? ", new String[] {friend.session_id, friend.my_uid});
	}

	public static void updateFriendStatus(Context context, String sessionId, int status, String myUid) {
		ContentValues values = new ContentValues();
		values.put("f8", status);
		update(context, sessionId, myUid, values);
	}

	public static void resetUnreadCount(Context context, String sessionId, String myUid) {
		ContentValues values = new ContentValues();
		values.put("f10", 0);
		update(context, sessionId, myUid, values);
	}

	private static void update(Context context, String sessionId, String myUid, ContentValues values) {
		if (context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(myUid)) {
			return;
		}
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			db.update("t3", values, "f1 = ? AND f3 = ? ", new String[] {sessionId, myUid});
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Updates the rows matching condition if any exist, otherwise inserts one. Empty text fields
	 * are left out, so an update keeps their stored values.
	 */
	private static boolean upsert(Context context, FriendEntity friend, String condition, String[] params) {
		if (context == null) {
			return false;
		}
		boolean ok = true;
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			ContentValues values = new ContentValues();
			putText(values, "f1", friend.session_id);
			values.put("f2", friend.session_type);
			putText(values, "f3", friend.my_uid);
			putText(values, "f4", friend.friend_uid);
			putText(values, "f5", friend.session_creater_uid);
			if (!TextUtils.isEmpty(friend.friend_ys_phone)) {
				values.put("f6", encrypt(friend.friend_ys_phone));
			}
			putText(values, "f7", friend.friend_phone_md5);
			values.put("f8", friend.friend_status);
			values.put("f9", friend.local_status);
			values.put("f10", friend.unread_counts);
			putText(values, "f11", friend.friend_phone_book_name_pinyin);
			putText(values, "f12", friend.friend_phone_book_name);
			putText(values, "f13", friend.me_create_session_friend_nick);
			putText(values, "f14", friend.friend_call_me);
			putText(values, "f15", friend.service_set_avatar);
			putText(values, "f16", friend.service_set_name);
			putText(values, "f17", friend.friend_byname);
			if (!TextUtils.isEmpty(friend.last_chat)) {
				values.put("f18", encrypt(friend.last_chat));
			}
			values.put("f19", friend.last_chat_time);
			values.put("f20", friend.local_msg_id);
			putText(values, "f23", friend.friend_userdata);
			putText(values, "f24", friend.param_content);
			putText(values, "f25", friend.service_set_to_avatar);

			if (db.update("t3", values, condition, params) <= 0) {
				db.insert("t3", null, values);
			}
		} catch (Exception e) {
			e.toString();
			ok = false;
		}
		return ok;
	}

	private static void putText(ContentValues values, String column, String text) {
		if (!TextUtils.isEmpty(text)) {
			values.put(column, text);
		}
	}
}
