/*
 * Receiver that forwards the broadcast's type extra as an empty message to the activity's
 * loginHandler, moving the hook calls onto that handler's looper.
 */
package com.dorvezo.biaobai.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginBroadcastReceiver extends BroadcastReceiver
{
	final HightQualityLoginBroadcastReceiverActivity activity;

	LoginBroadcastReceiver(HightQualityLoginBroadcastReceiverActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			// A missing extra yields 0, which matches none of the handler's codes and so triggers
			// no hook.
			int type = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);
			activity.loginHandler.sendEmptyMessage(type);
		}
	}
}
