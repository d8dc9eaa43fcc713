/*
 * Activity base that listens to the login-state broadcast and closes itself on logout. Each
 * broadcast becomes a Message handled by LogoutMessageHandler, which calls finishOnLogout for code
 * 7 and then onMessage for every message. The receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.dorvezo.biaobai.activity.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public abstract class LogoutCloseActivity extends HightQualityActivity {
	/**
	 * 用户登录状态变化的广播接收者
	 */
	protected BroadcastReceiver logoutReceiver = new LogoutBroadcastReceiver(this);
	
	/**
	 * Created without a looper, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	public Handler messageHandler = new LogoutMessageHandler(this);
	
	/**
	 * 登出后关闭Activity
	 */
	protected void finishOnLogout() {
		// Subclasses may override this to do more than finish on logout.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceHelper.registerActionReceiver(logoutReceiver, "com.dorvezo.biaobai.user_login_broadcast");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceHelper.unregisterActionReceiver(logoutReceiver);
	}
	
	/**
	 * 消息回调函数
	 */
	protected abstract void onMessage(Message message);
}
