/*
 * Holds a system message's type and text and converts them to and from the JSON kept in a chat's
 * content.
 */
package com.dorvezo.biaobai.entity.chat;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChatEntitySystem {
	public static final int SYS_TYPE_NORMAL = 1;
	
	public int sys_type;
	public String sys_info;

	public ChatEntitySystem() {
		sys_info = null;
		sys_type = SYS_TYPE_NORMAL;
	}

	/**
	 * Returns null if building throws; sys_info is written only for the normal type and only when
	 * non-empty.
	 */
	public String createSystemChatJson() {
		String jsonString = null;
		try {
			JSONObject obj = new JSONObject();
			obj.putOpt("sys_type", sys_type);
			if (sys_type == SYS_TYPE_NORMAL) {
				if (!TextUtils.isEmpty(sys_info))
					obj.putOpt("sys_info", sys_info);
			}

			jsonString = obj.toString();
		} catch (Exception e) {
			e.toString();
		}
		return jsonString;
	}

	/**
	 * A missing sys_type defaults to normal; empty or malformed input leaves both fields
	 * unchanged.
	 */
	public void getSystemChatJson(String jsonString) {
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject obj = new JSONObject(jsonString);
				sys_type = obj.optInt("sys_type", SYS_TYPE_NORMAL);
				if (sys_type == SYS_TYPE_NORMAL) {
					sys_info = obj.optString("sys_info", null);
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	}
}
