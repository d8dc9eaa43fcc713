/*
 * Handler that closes the activity on logout code 7 and passes every message on to onMessage.
 */
package com.dorvezo.biaobai.activity.base;

import android.os.Handler;
import android.os.Message;

final class LogoutMessageHandler extends Handler {
	final LogoutCloseActivity activity;

	LogoutMessageHandler(LogoutCloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			try {
				// 7：登出
				if (msg.what == 7) {
					activity.finishOnLogout();
				}
				// Runs after the close, including for code 7; exceptions from either call are
				// swallowed.
				activity.onMessage(msg);
			} catch (Exception e) {

			}
			super.handleMessage(msg);
		}
	}
}
