/*
 * Holds one friend entry, which also stands for a conversation, as public fields, and sorts it by
 * which identity fields are filled. The phone constructor and setPhone keep friend_ys_phone and
 * its MD5 digest together. isSessionFriend, isPhoneFriend and isGroupEntity test my_uid,
 * friend_uid, session_creater_uid, session_id, phone and pinyin for emptiness. isMeCreater and
 * isSameSessionFriend build on isSessionFriend, which ensures the strings they compare are
 * non-empty.
 */
package com.dorvezo.biaobai.entity.friend;

import android.text.TextUtils;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.c.util.FileMd5Utils;

import java.util.Random;

//朋友，也是会话
public class FriendEntity {

	public static final Random msRandom = new Random();
	public String session_id = null;
	public int session_type = 0;
	public String my_uid = null;
	public String friend_uid = null;
	public String session_creater_uid = null;// 手机手号时，没值
	public String friend_ys_phone = null;// 手机号
	public String friend_phone_md5 = null;// 手机md5
	public int friend_status = 0;
	public int local_status = 0;
	public int unread_counts = 0;
	public String friend_phone_book_name_pinyin = null;
	public String friend_phone_book_name = null;
	public String me_create_session_friend_nick = null;
	public String friend_call_me = null;
	public String friend_byname = null;
	public String friend_userdata = null;
	public String service_set_avatar = null;// 修给好友设置的头像
	public String service_set_name = null;// 修给好友设置的名字
	public String last_chat = null;
	public long last_chat_time = 0;
	public int local_msg_id = 0;
	/**
	 * Defaults to -1, unlike the other int fields, which start at 0.
	 */
	public int groupNum = -1;
	public String param_content = null;

	public String service_set_to_avatar = null;
	public boolean showYindao = false;
	public int local_status_temp = 0;
	public boolean is_empty_group_item = false;
	/**
	 * Private, so code outside the class must supply a phone through the public constructor.
	 */
	private FriendEntity() {
		super();
	}

	public FriendEntity(String phone) {
		super();
		setPhone(phone);
	}

	/**
	 * A null or empty phone is ignored and both the phone and its digest stay as they were, so the
	 * two never disagree; new FriendEntity(null) keeps both null.
	 */
	public void setPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			friend_ys_phone = phone;
			friend_phone_md5 = FileMd5Utils.getMd5(friend_ys_phone);
		}
	}

	@Override
	public String toString() {
		return (" session_id=" + session_id + " session_type=" + session_type

		 + " my_uid=" + my_uid + " friend_uid=" + friend_uid

		 + " session_creater_uid=" + session_creater_uid
				+ " friend_ys_phone=" + friend_ys_phone

				+ " friend_phone_md5=" + friend_phone_md5
				+ " friend_status=" + friend_status

				+ " local_status=" + local_status + " unread_counts="
				+ unread_counts

				+ " friend_phone_book_name_pinyin="
				+ friend_phone_book_name_pinyin + " friend_phone_book_name="
				+ friend_phone_book_name

				+ " me_create_session_friend_nick="
				+ me_create_session_friend_nick + " friend_call_me="
				+ friend_call_me

				+ " friend_byname=" + friend_byname + " friend_userdata="
				+ friend_userdata

				+ " service_set_avatar=" + service_set_avatar
				+ " service_set_name=" + service_set_name + " last_chat="
				+ last_chat

				+ " last_chat_time=" + last_chat_time + " local_msg_id="
				+ local_msg_id + " groupNum=" + groupNum + " param_content="
				+ param_content + " local_status_temp=" + local_status_temp
				+ " service_set_to_avatar=" + service_set_to_avatar
				);
	}

	public boolean isKillSelfSession() {
		return friend_status == 2;
	}

	public boolean loginUserIsXiuXiaoBai() {
		return LoginManager.isXiuXiaoBaiUid(my_uid);
	}

	public boolean isFriendIsXiuXiaoBai() {
		return LoginManager.isXiuXiaoBaiUid(friend_uid);
	}

	/**
	 * Needs an empty my_uid, so a group entity is never a phone friend or a session friend, since
	 * both of those require my_uid.
	 */
	public boolean isGroupEntity() {
		return  TextUtils.isEmpty(my_uid) && !TextUtils.isEmpty(friend_phone_book_name_pinyin);
	}

	/**
	 * Requires session_creater_uid and friend_uid to be empty, while isSessionFriend requires them
	 * non-empty, so the two tests never both hold.
	 */
	public boolean isPhoneFriend() {
		return !TextUtils.isEmpty(my_uid) && TextUtils.isEmpty(session_creater_uid) && TextUtils.isEmpty(friend_uid) && !TextUtils.isEmpty(friend_ys_phone);
	}

	public boolean isSessionFriend() {
		return !TextUtils.isEmpty(my_uid) && !TextUtils.isEmpty(session_creater_uid) && !TextUtils.isEmpty(friend_uid) && !TextUtils.isEmpty(session_id);
	}
	// 是否是session的创建者
	public boolean isMeCreater() {
		// isSessionFriend runs first and ensures my_uid is non-empty, so the equals call cannot
		// hit null.
		return isSessionFriend() && my_uid.equals(session_creater_uid);
	}
	// 好友是否有电话
	public boolean friendHasPhone() {
		return !TextUtils.isEmpty(friend_ys_phone);
	}

	/**
	 * Both sides must be session friends, which ensures a non-empty session_id before equals; null
	 * input or any non-session entry gives false.
	 */
	public boolean isSameSessionFriend(FriendEntity friend) {
		if (friend == null || !isSessionFriend() || !friend.isSessionFriend())
			return false;
		else
			return friend.session_id.equals(session_id);
	}
}
