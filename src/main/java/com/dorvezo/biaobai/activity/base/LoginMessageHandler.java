/*
 * Handler bound to the looper passed at construction, which is the main looper in the activity,
 * that maps message codes to the activity's login hooks.
 */
package com.dorvezo.biaobai.activity.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginMessageHandler extends Handler
{
	final HightQualityLoginBroadcastReceiverActivity activity;
	
	LoginMessageHandler(HightQualityLoginBroadcastReceiverActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg != null)
		{
			// 5：登录，7：登出，39：被踢下线
			if (msg.what == 5)
			{
				activity.onLogin();
			}
			else if (msg.what == 7)
			{
				activity.onLogout();
			}
			else if (msg.what == 39)
			{
				activity.onUserKicked();
			}
			// Codes other than the three above get only the default Handler handling, which does
			// nothing.
			super.handleMessage(msg);
		}
	}
}
