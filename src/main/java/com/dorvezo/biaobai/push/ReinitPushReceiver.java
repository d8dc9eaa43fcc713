/*
 * Receiver for the reinit broadcast: it posts what 110 to PushManager's main-looper handler, which
 * calls registerPushService to register with the push SDK again.
 */
package com.dorvezo.biaobai.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReinitPushReceiver extends BroadcastReceiver {
	final PushManager manager;

	ReinitPushReceiver(PushManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// 重新注册push服务
			manager.handler.sendEmptyMessage(110);
		}
	}
}
