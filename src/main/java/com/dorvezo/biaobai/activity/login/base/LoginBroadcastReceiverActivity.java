/*
 * Turns handler messages into login callbacks: message 5 calls onLoginSuccess, message 7 calls
 * onLoginFailure, and message 39 or any other code triggers nothing; a null message is ignored.
 */
package com.dorvezo.biaobai.activity.login.base;

import android.annotation.SuppressLint;
import android.os.Message;

import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;

/**
 * 
 * 描述          广播接收中心 
 */
@SuppressLint("HandlerLeak")
public abstract class LoginBroadcastReceiverActivity extends FullScreenLoadingCustomTitleActivity {
	protected abstract void onLoginSuccess();
	protected abstract void onLoginFailure();
	
	@Override
	protected void onMessage(Message msg) {
		if (msg == null) return;
		
		if (msg.what == 5){
			int duration = msg.arg1;
			onLoginSuccess();
		}
		else if (msg.what == 7){
			int duration = msg.arg1;
			onLoginFailure();
		}
		else if (msg.what == 39){
			int isOpen = msg.arg1;
		}
	}
}
