/*
 * Holds a question-and-answer chat payload and converts it to and from the JSON carried in a
 * chat's content, with title and answer Base64-encoded.
 */
package com.dorvezo.biaobai.entity.chat;

import android.text.TextUtils;

import com.c.util.Base64Helper;

import java.util.List;

import org.json.JSONObject;

public class ChatEntityZhenXinHua {
	public static final int QESTION_TYPE_SEL_ONLY = 1;
	public static final int QESTION_TYPE_EDIT_ONLY = 2;
	public static final int QESTION_TYPE_SEL_AND_EDIT = 3;
	public String qid;
	public String title;
	public String input_answer;
	/**
	 * One of the QESTION_TYPE_* values, EDIT_ONLY by default. Neither this field nor answers or
	 * mUserSelId is written or read by the JSON methods below.
	 */
	public int type;
	public List<String> answers;
	public int mUserSelId = 0; // 选中的ID号
	public String mUserAnswer = null;
	public String fa;
	public String ta;
	public String fuid; // f user id
	public String tuid; // t user id

	public ChatEntityZhenXinHua() {
		qid = null;
		title = null;
		input_answer = null;
		type = QESTION_TYPE_EDIT_ONLY;
		answers = null;
		fa = null;
		ta = null;
		fuid = null;
		tuid = null;
	}

	/**
	 * Writes only qid, fuid, title and answer; getZhenXinHuaChat reads tuid back, but it is never
	 * written here. Returns null if building throws.
	 */
	public String createSendZhenXinHuaChatContent() {
		String jsonString = null;
		try {
			JSONObject obj = new JSONObject();

			obj.putOpt("qid", qid);
			obj.putOpt("fuid", fuid);
			obj.putOpt("title", Base64Helper.encodeBase64(title));
			obj.putOpt("answer", Base64Helper.encodeBase64(mUserAnswer));

			jsonString = obj.toString();
		} catch (Exception e) {
		}
		return jsonString;
	}

	/**
	 * Empty input or malformed JSON leaves every field unchanged.
	 */
	public void getZhenXinHuaChat(String jsonString) {
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject obj = new JSONObject(jsonString);
				qid = obj.optString("qid");
				title = Base64Helper.decodeBase64(obj, "title");
				mUserAnswer = Base64Helper.decodeBase64(obj, "answer");
				fuid = obj.optString("fuid");
				tuid = obj.optString("tuid");
			} catch (Exception e) {
			}
		}
	}
}
