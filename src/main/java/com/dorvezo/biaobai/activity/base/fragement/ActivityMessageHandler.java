/*
 * Runs each non-null login message from LoginBroadcastReceiver on the handler's thread: code 7
 * first finishes the activity, then every message goes to handleLoginMessage, and any exception is
 * ignored.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
	final LogoutCloseFragmentActivity activity;

	ActivityMessageHandler(final LogoutCloseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message != null) {
			try {
				if (message.what == 7) {
					activity.closeOnLogout();
				}
				activity.handleLoginMessage(message);
			} catch (Exception ex) {

			}
			super.handleMessage(message);
		}
	}
}
