/*
 * Receiver that copies the broadcast's type and parameter extras into a Message and posts it to
 * the activity's messageHandler. That handler runs the logout close and the onMessage callback.
 */
package com.dorvezo.biaobai.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class LogoutBroadcastReceiver extends BroadcastReceiver
{
	final LogoutCloseActivity activity;
	
	LogoutBroadcastReceiver(LogoutCloseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			Message message = new Message();
			int type = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);
			// Both extras default to 0 when absent, so every non-null intent still produces a
			// message.
			int param = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type_param", 0);
			
			message.what = type;
			message.arg1 = param;
			// The type becomes what and the parameter becomes arg1; LogoutMessageHandler closes
			// the activity when what is 7.
			activity.messageHandler.sendMessage(message);
		}
	}
}
