/*
 * Reports the add-friend view's WeChat auth result: a null or failed HttpResult becomes message
 * 421 on the view's handler, and success refreshes the bind state.
 */
package com.dorvezo.biaobai.wxapi;

import com.c.download.HttpResult;
import com.dorvezo.request.session.SessionCallback;

final class AddFriendWeixinAuthCallback implements SessionCallback {
	final AddFriendFromWeiXinView view;
	
	AddFriendWeixinAuthCallback(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onResult(HttpResult r) {
		// Same as the login callback, but failure is reported as 421, not 401.
		if(r == null || !r.isSuccess()) {
			// With no handler, the failure is dropped without notice.
			if(this.view.handler != null) {
				this.view.handler.sendEmptyMessage(421);
			}
			return;
		}
		this.view.refreshBindState();
	}
}
