/*
 * Holds one chat message with its session, receiver, timing and type-specific payloads, and
 * converts between those fields and the JSON exchanged with the server. Server messages enter
 * through friendChatListParse or friendChatParseFromJsonObj. These fill the flat fields and then
 * expand content into the image, question or post object that chat_type selects. The reply to a
 * send is read by friendChatParseFromSendEnd. Outgoing and stored messages go the other way, with
 * content, image_sub_content or param_content written from the payload objects.
 */
package com.dorvezo.biaobai.entity.chat;

import android.content.Context;
import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.c.util.Base64Helper;
import com.c.util.DeviceHelper;
import com.animation.effect.ChatAnimType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatEntity {
	public static final int SYS_CHAT_TYPE_SYSTEM = 1;
	public final static int CHAT_TYPE_TEXT = 1;
	public final static int CHAT_TYPE_IMAGE = 2;
	public final static int CHAT_TYPE_ZHENXINHUA = 3;
	public final static int CHAT_TYPE_QUAN_POST = 4;

	/**
	 * Uid of the logged-in user, set in the constructor; isMeSend and isMeReceiver compare the
	 * receiver against it.
	 */
	public String my_uid;

	public String session_id;

	public String chat_receiver_phone;
	public String chat_receiver_uid;

	/**
	 * Starts at -1 in the constructor; messages parsed from the server get 0.
	 */
	public int upload_code;
	public int ser_net_err_code;
	public String ser_net_err_msg;

	public String msg_id; // -- 返回的msg id
	/**
	 * Messages parsed from the server take this from TypeJsonDao.incrementSequence.
	 */
	public int local_msg_id;
	public long chat_time;
	public long current_chat_time;
	public long chat_ser_time; // --返回的server时间

	public int chat_type;
	/**
	 * Wire payload: plain text, or a JSON string for image, question, post and system messages;
	 * when parsed from the server it is Base64-decoded first.
	 */
	public String content;
	/**
	 * Local JSON from setImageDataToContent holding image state such as local paths and sent
	 * flags; getImageDataFromContent reads it back together with content.
	 */
	public String image_sub_content;
	public boolean is_recv_report;
	public boolean is_push_full;
	public int action;
	public String action_content;

	public int param_unread_ctns;

	public ChatEntityQuanPost post_info;
	public ChatEntitySystem system_info;
	public ChatEntityZhenXinHua zhenxinhua_info;
	public ChatImageEntity chat_image;
	public String ext_param;
	public int resend;
	public String sendid;

	public int session_type;
	public int sys_chat_type;
	public String param_svc_to_avatar_url;
	public String param_svc_avatar_url;
	public String param_svc_nick;
	public String param_friend_nick;
	public boolean show_chat_time;
	public ChatAnimType show_anim_type;

	/**
	 * JSON form of the four param_* fields, written and read by the two FirstBiaoBai methods
	 * below.
	 */
	public String param_content;

	public ChatEntity() {
		resend = 0;
		sendid = null;
		post_info = null;
		sys_chat_type = 0;
		system_info = null;
		zhenxinhua_info = null;
		param_svc_to_avatar_url = null;
		param_svc_avatar_url = null;
		param_svc_nick = null;
		param_friend_nick = null;
		param_unread_ctns = 0;
		param_content = null;
		show_anim_type = null;
		show_chat_time = false;

		ext_param = null;
		my_uid = null;
		session_id = null;
		session_type = 0;

		chat_receiver_phone = null;
		chat_receiver_uid = null;
		upload_code = -1;
		ser_net_err_code = 0;
		ser_net_err_msg = null;
		msg_id = null;
		local_msg_id = 0;
		chat_time = 0L;
		chat_ser_time = 0L;
		chat_type = 1;
		content = null;
		image_sub_content = null;
		is_recv_report = true;
		is_push_full = true;
		action = 0;
		action_content = null;

		// These are set in the constructor, so every entity, including those built by the parsers,
		// carries the current login uid and a fresh sendid.
		my_uid = LoginManager.getUid();
		sendid = DeviceHelper.generateRandomId();

		chat_image = null;
	}

	public static ChatEntity createChatImageEntity() {
		ChatEntity chat = new ChatEntity();
		chat.chat_image = new ChatImageEntity();
		return chat;
	}

	public static ChatEntity createSystemChatEntity() {
		ChatEntity chat = new ChatEntity();
		chat.system_info = new ChatEntitySystem();
		return chat;
	}

	public boolean loginUserIsXiuXiaoBai() {
		return LoginManager.isXiuXiaoBaiUid(my_uid);
	}

	public String toString() {
		return " my_uid=" + my_uid + " session_id=" + session_id
				+ " session_type=" + session_type + " chat_receiver_phone="
				+ chat_receiver_phone + " chat_receiver_uid="
				+ chat_receiver_uid + " upload_code=" + upload_code
				+ " ser_net_err_code=" + ser_net_err_code + " ser_net_err_msg="
				+ ser_net_err_msg + " msg_id=" + msg_id + " local_msg_id="
				+ local_msg_id + " chat_time=" + chat_time + " chat_ser_time="
				+ chat_ser_time + " chat_type=" + chat_type
				+ " is_recv_report=" + is_recv_report + " is_push_full="
				+ is_push_full + " action=" + action
				+ " param_svc_avatar_url=" + param_svc_avatar_url
				+ " param_svc_nick=" + param_svc_nick + " param_friend_nick="
				+ param_friend_nick + " my_uiparam_unread_ctnsd="
				+ param_unread_ctns;
	}

	public boolean isEmptyReceiver() {
		if (TextUtils.isEmpty(chat_receiver_phone)
				&& TextUtils.isEmpty(chat_receiver_uid))
			return true;
		else
			return false;
	}

	/**
	 * Serializes system_info into content; getSystemChatInfo is its reverse. When system_info is
	 * null nothing happens and content keeps its value.
	 */
	public void createSystemChatInfo() {
		if (system_info != null) {
			content = system_info.createSystemChatJson();
		}
	}

	/**
	 * Acts only for system messages: it rebuilds system_info from the JSON in content and zeroes
	 * chat_time, the same time the server parser gives system messages.
	 */
	public void getSystemChatInfo() {
		if (sys_chat_type == ChatEntity.SYS_CHAT_TYPE_SYSTEM) {
			system_info = new ChatEntitySystem();
			system_info.getSystemChatJson(content);
			chat_time = 0L;
		}
	}

	public boolean isSameImage() {
		if (chat_image == null)
			return false;
		else
			return chat_image.isSameImage();
	}

	public boolean isSystemInfo() {
		if (system_info != null) {
			return true;
		} else
			return false;
	}

	/**
	 * The two checks are complementary. An empty receiver, or one other than my_uid, counts as
	 * sent by me, and only a receiver equal to my_uid counts as received, so exactly one of
	 * isMeSend and isMeReceiver is true.
	 */
	public boolean isMeSend() {
		if (TextUtils.isEmpty(chat_receiver_uid)
				|| !chat_receiver_uid.equals(my_uid)) {
			return true;
		} else
			return false;
	}

	public boolean isMeReceiver() {
		if (TextUtils.isEmpty(chat_receiver_uid))
			return false;

		if (chat_receiver_uid.equals(my_uid))
			return true;
		else
			return false;
	}

	/**
	 * Drops any image object for non-image types, so after this call chat_image is non-null only
	 * for an image message.
	 */
	public void getImageDataFromContent() {
		if (this.chat_type != ChatEntity.CHAT_TYPE_IMAGE) {
			chat_image = null;
		} else {
			chat_image = new ChatImageEntity();
			chat_image.getImageDataFromContent(content, image_sub_content);
		}
	}

	/**
	 * Returns true only when chat_image exists and produced non-empty JSON. When chat_image
	 * exists, content is overwritten even if the result is null.
	 */
	public boolean createContentFromSendImage(String imageUrl, String imageThumbUrl) {
		boolean ret = false;

		if (chat_image != null) {
			content = chat_image.createContentFromSendImage(imageUrl, imageThumbUrl);
			if (!TextUtils.isEmpty(content)) {
				ret = true;
			}
		}
		return ret;
	}

	public void setImageDataToContent() {
		if (chat_type == ChatEntity.CHAT_TYPE_IMAGE) {
			if (chat_image != null)
				image_sub_content = chat_image.setImageDataToContent();
		}
	}

	/**
	 * 从好友聊天JSON解析出新的聊天对象
	 */
	public static ChatEntity friendChatParseFromJsonObj(JSONObject obj) {
		ChatEntity entity = null;

		// Any exception while parsing yields null, so the list parser skips one bad message
		// instead of stopping.
		try {
			if (obj != null) {
				entity = new ChatEntity();

				entity.session_id = obj.optString("sid");
				entity.session_type = obj.optInt("session_type", 0);
				entity.msg_id = obj.optString("mid");
				entity.chat_receiver_uid = obj.optString("tuid");
				entity.sys_chat_type = obj.optInt("sys_type", 0);
				entity.upload_code = 0;
				entity.local_msg_id = TypeJsonDao.incrementSequence();
				// A missing mtime falls back to the device clock.
				entity.chat_time = obj.optLong("mtime",
						System.currentTimeMillis());
				entity.chat_type = obj.optInt("type", CHAT_TYPE_TEXT);
				entity.param_unread_ctns = obj.optInt("unread", 0);
				// full defaults to 1, so a message without it counts as fully pushed.
				entity.is_push_full = obj.optInt("full", 1) == 1;
				// Parsed messages start with the receipt report unset, unlike the constructor
				// default of true.
				entity.is_recv_report = false;
				entity.action = obj.optInt("action", 0);

				// Both text fields arrive Base64-encoded and are decoded before the type-specific
				// parsing below reads content.
				entity.action_content = Base64Helper.decodeBase64(obj,
						"action_content");
				entity.content = Base64Helper.decodeBase64(obj, "content");
				entity.ext_param = obj.optString("ext");

				if (entity.chat_type == CHAT_TYPE_IMAGE) {
					entity.getImageDataFromContent();
				} else if (entity.chat_type == CHAT_TYPE_ZHENXINHUA) {
					entity.getZhenXinHuaChatInfo();
				} else if (entity.chat_type == CHAT_TYPE_QUAN_POST) {
					entity.getQuanPostChatInfo();
				} else if (entity.chat_type > CHAT_TYPE_QUAN_POST) {
					Context ctx = BiaoBaiApplication.getContext();
					// string resource shown in place of a message type this version cannot display
					entity.content = ctx.getString(R.string.infomation_212);
					entity.chat_type = CHAT_TYPE_TEXT;
				}

				// System messages get chat_time 0 and wrap the decoded content as plain system
				// text; getSystemChatInfo, by contrast, parses content as JSON.
				if (entity.sys_chat_type == ChatEntity.SYS_CHAT_TYPE_SYSTEM) {
					entity.chat_time = 0;
					entity.system_info = new ChatEntitySystem();
					entity.system_info.sys_type = ChatEntitySystem.SYS_TYPE_NORMAL;
					entity.system_info.sys_info = entity.content;
				}
			}
		} catch (Exception e) {
			e.toString();
			entity = null;
		}
		return entity;
	}

	public static List<ChatEntity> friendChatListParse(Context ctx,
			String jsonString) {
		List<ChatEntity> list = null;

		// Returns null, not an empty list, for a null context, empty input, a missing or empty
		// msgs array, or any parse failure.
		if (ctx == null || TextUtils.isEmpty(jsonString))
			return list;

		try {
			JSONObject obj = new JSONObject(jsonString);
			JSONArray array = obj.optJSONArray("msgs");
			if (array != null && array.length() > 0) {
				list = new ArrayList<ChatEntity>();
				for (int i = 0; i < array.length(); i++) {
					// A non-object element makes this cast throw, and the catch below then
					// discards the whole list.
					JSONObject chatItem = (JSONObject) array.get(i);
					ChatEntity entity = friendChatParseFromJsonObj(chatItem);
					// Inserting at index 0 reverses the server order, so msgs [a, b, c] becomes
					// [c, b, a]. Entries whose parse returned null are skipped.
					if (entity != null)
						list.add(0, entity);
				}
			}
		} catch (Exception e) {
			e.toString();
			list = null;
		}

		return list;
	}

	/**
	 * 从JSON返回情况中生成Chat对象，主要分析它的msg_id
	 */
	public static ChatEntity friendChatParseFromSendEnd(Context ctx,
			String jsonString) {
		ChatEntity entity = null;

		if (ctx == null || TextUtils.isEmpty(jsonString))
			return entity;

		try {
			JSONObject obj = new JSONObject(jsonString);
			// Only the id, session, server time, receiver and ext are read. A missing mtime gives
			// chat_ser_time 0, and missing strings give empty strings; the context is only checked
			// for null.
			entity = new ChatEntity();
			entity.msg_id = obj.optString("mid");
			entity.session_id = obj.optString("sid");
			entity.chat_ser_time = obj.optLong("mtime");
			entity.chat_receiver_uid = obj.optString("tuid");
			entity.ext_param = obj.optString("ext");
		} catch (Exception e) {
			e.toString();
			entity = null;
		}

		return entity;
	}

	/**
	 * Reverse of createFirstBiaoBaiParamContentFromParam. Missing string keys give null and a
	 * missing count gives 0, while malformed JSON throws before any assignment and leaves all four
	 * fields unchanged.
	 */
	public void getFirstBiaoBaiParamFromParamContent() {
		if (!TextUtils.isEmpty(param_content)) {
			try {
				JSONObject obj = new JSONObject(param_content);
				param_svc_avatar_url = obj.optString("param_svc_avatar_url",
						null);
				param_svc_nick = obj.optString("param_svc_nick", null);
				param_friend_nick = obj.optString("param_friend_nick", null);
				param_unread_ctns = obj.optInt("param_unread_ctns");
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	/**
	 * Empty strings are left out of the JSON and so read back as null, while the unread count is
	 * always written. Returns false only if building throws, and then param_content is unchanged.
	 */
	public boolean createFirstBiaoBaiParamContentFromParam() {
		boolean result = true;
		try {
			JSONObject obj = new JSONObject();

			if (!TextUtils.isEmpty(param_svc_avatar_url))
				obj.putOpt("param_svc_avatar_url", param_svc_avatar_url);
			if (!TextUtils.isEmpty(param_svc_nick))
				obj.putOpt("param_svc_nick", param_svc_nick);
			if (!TextUtils.isEmpty(param_friend_nick))
				obj.putOpt("param_friend_nick", param_friend_nick);
			obj.putOpt("param_unread_ctns", param_unread_ctns);

			param_content = obj.toString();
		} catch (Exception e) {
			e.toString();
			result = false;
		}

		return result;
	}

	/**
	 * Like getQuanPostChatInfo, this acts only when chat_type matches; for any other type the
	 * payload object is left as it is.
	 */
	public void getZhenXinHuaChatInfo() {
		if (chat_type == CHAT_TYPE_ZHENXINHUA) {
			zhenxinhua_info = new ChatEntityZhenXinHua();
			zhenxinhua_info.getZhenXinHuaChat(content);
		}
	}

	public void getQuanPostChatInfo() {
		if (chat_type == CHAT_TYPE_QUAN_POST) {
			post_info = QuanCommon.readChatPostFromJson(content);
		}
	}
}
