/*
 * Routes login messages to two subclass hooks: code 7 calls onLogout, code 39 passes arg1 to
 * onLoginResult, and code 5 or any other code is ignored.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.os.Message;

public abstract class LoginBroadcastReceiverFragmentActivity extends FullScreenLoadingCustomTitleFragmentActivity {
	@Override
	protected void handleLoginMessage(Message message) {
		if (message != null) {
			if (message.what == 5) {
				// nothing to do for this message type
			} else if (message.what == 7) {
				onLogout();
			} else if (message.what == 39) {
				onLoginResult(message.arg1);
			}
		}
	}
	
	
	protected abstract void onLoginResult(final int type);

	protected abstract  void onLogout();
}
