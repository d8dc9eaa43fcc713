/*
 * Worker loop that calls bindPushToServer and then sleeps for SLEEP_INTERVAL, until LoginManager
 * reports registration enabled. At the end it clears workerThread so that startRegisterThread can
 * launch a new worker. An interrupt only cuts the current sleep short.
 */
package com.dorvezo.biaobai.push;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.config.AppCacheConfig;

final class RegisterPushTask implements Runnable {
	final PushManager manager;

	RegisterPushTask(PushManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		/** 循环注册，直到注册成功 */
		while (!LoginManager.isRegPushEnabled()) {
			/** 绑定pushid到服务器 */
			PushManager.bindPushToServer();
			
			try {
				Thread.sleep(AppCacheConfig.SLEEP_INTERVAL);
			} catch (InterruptedException e) {
				e.toString();
			}
		}

		// 注册成功
		manager.workerThread = null;
	}
}
