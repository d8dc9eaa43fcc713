/*
 * Activity base that listens for the login-state broadcast and dispatches it, through
 * LoginBroadcastReceiver and LoginMessageHandler on the main looper, to the onLogin, onLogout and
 * onUserKicked hooks. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dorvezo.biaobai.activity.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public abstract class HightQualityLoginBroadcastReceiverActivity extends HightQualityActivity 
{
	/**
	 * 用户登录状态变化的广播接收者
	 */
	protected BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
	
	/**
	 * 消息处理者
	 */
	protected Handler loginHandler = new LoginMessageHandler(this, Looper.getMainLooper());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		DeviceHelper.registerActionReceiver(loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceHelper.unregisterActionReceiver(loginReceiver);
	}
	
	/**
	 * Hooks called on the main looper for broadcast types 5, 7 and 39 respectively.
	 */
	protected abstract void onLogin();
	
	protected abstract void onLogout();
	
	protected abstract void onUserKicked();
}
