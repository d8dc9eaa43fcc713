/*
 * Main-looper handler for PushManager: what 5 restarts the registration worker through
 * startRegisterThread, and what 110 registers with the push SDK again. Any other value is passed
 * only to the base handler.
 */
package com.dorvezo.biaobai.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PushManagerHandler extends Handler {
	final PushManager manager;

	PushManagerHandler(PushManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 5) {
				// 开启注册流程
				manager.startRegisterThread();
			}
			// 110重新初始化push
			else if (msg.what == 110) {
				// 注册push服务
				PushManager.registerPushService();
			} 
			
			super.handleMessage(msg);
		}
	}
}
