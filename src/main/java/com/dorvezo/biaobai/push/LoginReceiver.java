/*
 * Forwards the integer type extra of a login broadcast (0 when absent) to PushManager's
 * main-looper handler as an empty message's what, where PushManagerHandler acts on it. For
 * example, a type of 5 starts the push registration thread.
 */
package com.dorvezo.biaobai.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReceiver extends BroadcastReceiver {
	final PushManager manager;

	LoginReceiver(PushManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			final int state = intent.getIntExtra(
					"com.dorvezo.biaobai.user_login_broadcast_type", 0);

			// 把登录状态交给Handler
			manager.handler.sendEmptyMessage(state);
		}
	}
}
