/*
 * Copies a login broadcast's type and parameter extras into a Message and posts it to the owning
 * dialog's handler.
 */
package com.dorvezo.biaobai.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * @brief 登录广播接收器
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {
	private BaseDialog dialog;
	
	LoginBroadcastReceiver(BaseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 提取参数
		if(null != intent) {
			Message message = new Message();
			// Missing extras default to 0, so such a broadcast still posts a message with type 0.
			message.what = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);
			message.arg1 = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type_param", 0);
			
			dialog.handler.sendMessage(message);
		}
	}
}
