// Stand-in for the QQ SDK's Tencent (com.tencent.tauth). There is no QQ app here: login answers
// the listener with a generated openid and access token, and the shares answer with ret 0, each
// on the main thread as the SDK does. setOpenId/setAccessToken fill the QQToken that
// com.tencent.connect.UserInfo reads.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	/** The parameters of the last share and where it went ("qq" or "qzone"), for tests. */
	public static volatile Bundle lastShare;
	public static volatile String lastShareTarget;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			response.put("expires_in", "7776000");
		} catch (JSONException e) {
		}
		complete(listener, response);
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		lastShareTarget = "qq";
		complete(listener, shareResult());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastShare = params;
		lastShareTarget = "qzone";
		complete(listener, shareResult());
	}

	private static JSONObject shareResult() {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
		}
		return response;
	}

	/** Answers on the main thread; a null listener gets nothing. */
	private static void complete(final IUiListener listener, final Object response) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(response);
				}
			});
		}
	}
}
