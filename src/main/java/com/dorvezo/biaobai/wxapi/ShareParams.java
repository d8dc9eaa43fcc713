/*
 * Holds the link, title and image URL of a share carried in a chat message, read from a JSON
 * string's url, title and image fields through Base64Helper.decodeBase64.
 */
package com.dorvezo.biaobai.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.c.util.Base64Helper;

import org.json.JSONObject;

public final class ShareParams {
	public String url = null;
	public String title = null;

	public String imageUrl = null;

	/**
	 * Returns null for a null context, an empty value, or any parse or decode exception; the
	 * context is only checked, never otherwise used.
	 */
	public static ShareParams parse(Context ctx, String value) {
		if(ctx == null || TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			ShareParams result = new ShareParams();
			JSONObject jo = new JSONObject(value);
			result.url = Base64Helper.decodeBase64(jo, "url");
			result.title = Base64Helper.decodeBase64(jo, "title");
			result.imageUrl = Base64Helper.decodeBase64(jo, "image");
			return result;
		} catch (Exception e) {
		}
		return null;
	}
}
