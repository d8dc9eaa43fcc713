/*
 * Runs on the looper that LoginManager passes, which is the main looper. Of the codes it receives,
 * only 5 has an effect: it ends the SMS countdown through SmsCodeManager.
 */
package com.dorvezo.biaobai.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvezo.biaobai.view.login.SmsCodeManager;

final class LoginHandler extends Handler {
    final LoginManager manager;

    LoginHandler(LoginManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
    public final void handleMessage(Message msg) {
        if (msg == null) 
        	return;
        if (msg.what == 5) {
            SmsCodeManager.getInstance().onCountdownFinished();
        }
        super.handleMessage(msg);
    }
}
