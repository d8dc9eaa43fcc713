/*
 * Turns each login broadcast into an empty message on LoginManager's handler, with the broadcast's
 * type extra as the message code.
 */
package com.dorvezo.biaobai.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginBroadcastReceiver extends BroadcastReceiver {
    final LoginManager manager;

    LoginBroadcastReceiver(LoginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        // A missing extra gives 0. The param extra is not read here.
        int type = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);

        manager.handler.sendEmptyMessage(type);
    }
}
