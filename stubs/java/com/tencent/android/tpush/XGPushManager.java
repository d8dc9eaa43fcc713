// Stand-in for the push SDK's XGPushManager (com.tencent.android.tpush). No registry serves the SDK.
// registerPush keeps one generated device token (saved in the app's preferences) and answers, as the
// SDK does, with a broadcast that the app's XGPushBaseReceiver turns into onRegisterResult; setTag
// answers with onSetTagResult. The receiver must be declared in the manifest for the action
// XGPushBaseReceiver.ACTION_FEEDBACK.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class XGPushManager {
	private static final String PREFS = "tpush_stand_in";

	public static void registerPush(Context context) {
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			byte[] bytes = new byte[20];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			token = sb.toString();
			prefs.edit().putString("token", token).commit();
		}
		if (XGPushConfig.debug) {
			Log.d("XGPush", "registerPush token=" + token);
		}
		Intent intent = feedback(app, XGPushBaseReceiver.TYPE_REGISTER);
		intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
		app.sendBroadcast(intent);
	}

	public static void setTag(Context context, String tagName) {
		Context app = context.getApplicationContext();
		if (XGPushConfig.debug) {
			Log.d("XGPush", "setTag " + tagName);
		}
		Intent intent = feedback(app, XGPushBaseReceiver.TYPE_SET_TAG);
		intent.putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName);
		app.sendBroadcast(intent);
	}

	private static Intent feedback(Context app, int type) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
		intent.setPackage(app.getPackageName());
		intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
		intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
		return intent;
	}
}
