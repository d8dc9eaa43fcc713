/*
 * Sends WeChat profile data to the server and acts as its own response callback. On a successful
 * response it saves the content as service settings, then passes the result to the listener.
 */
package com.dorvezo.user.weixin;

import android.text.TextUtils;

import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.Base64Helper;

import java.util.HashMap;
import java.util.Map;

public final class WeixinInfoUpdater extends com.c.download.ResultCallback {
	public SessionCallback listener;

	/**
	 * <P>
	 * 方法名称：updateWeixinInfo
	 * </p>
	 * <P>
	 * 功能描述： 上传微信信息给服务器
	 * </p>
	 */
	public final void updateWeixinInfo(int type, String id, String name,
			String imageUrl, SessionCallback listener) {
		// An empty id, name or image URL drops the request silently, and the listener is never
		// called.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(imageUrl)) {
			return;
		}
		// Stored on the instance, so a second call made before the first response arrives replaces
		// the listener for both responses.
		this.listener = listener;
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", String.valueOf(type));
		param.put("id", id);
		// The name and image URL are Base64-encoded, while type and id are sent as plain text.
		param.put("nick", Base64Helper.encodeBase64(name));
		param.put("url", Base64Helper.encodeBase64(imageUrl));
		HttpHelper.getAsync("http://api.server.example/an/user/modifyUserWeiXin?sv=1&",
				param, this);
	}

	@Override
	protected void onResult(HttpResult result) {
		// Without a listener, even a successful result is not saved.
		if (this.listener != null) {
			if (result != null && result.isSuccess()) {
				SettingConfig.saveServiceJson(result.content);
			}
			this.listener.onResult(result);
		}
	}
}
