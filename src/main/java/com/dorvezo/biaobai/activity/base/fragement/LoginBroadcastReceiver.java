/*
 * Turns each login broadcast into a Message, copying the type extra into what and its parameter
 * into arg1 (both 0 when absent). It posts the message to the activity's messageHandler, where
 * ActivityMessageHandler processes it.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class LoginBroadcastReceiver extends BroadcastReceiver {
	final LogoutCloseFragmentActivity activity;

	LoginBroadcastReceiver(final LogoutCloseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null) {
			Message msg = new Message();
			msg.what = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);
			msg.arg1 = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type_param", 0);
			activity.messageHandler.sendMessage(msg);
		}
	}
}
