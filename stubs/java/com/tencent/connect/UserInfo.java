// Stand-in for the QQ SDK's UserInfo (com.tencent.connect). There is no QQ server here:
// getUserInfo answers a signed-in token with ret 0, a nickname and an avatar address made from the openid,
// and an unsigned one with an error, on the main thread.
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		final boolean valid = token != null && token.isSessionValid();
		final JSONObject response = new JSONObject();
		if (valid) {
			try {
				response.put("ret", 0);
				response.put("nickname", "QQ" + token.openId.substring(0, Math.min(6, token.openId.length())));
				response.put("figureurl_qq_1", "http://qq-avatar.example/" + token.appId + "/" + token.openId + "/40");
			} catch (JSONException e) {
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					listener.onComplete(response);
				} else {
					listener.onError(new UiError(100030, "user not signed in"));
				}
			}
		});
	}
}
