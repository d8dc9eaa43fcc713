/*
 * Session callback for the WeChat login request: a null or unsuccessful result posts 401 to the
 * view's handler, and a successful one makes the view refresh its bind state.
 */
package com.dorvezo.biaobai.wxapi;

import com.c.download.HttpResult;
import com.dorvezo.request.session.SessionCallback;

final class AddFriendWeixinLoginCallback implements SessionCallback {
	final AddFriendFromWeiXinView view;
	
	AddFriendWeixinLoginCallback(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onResult(HttpResult r) {
		if(r == null || !r.isSuccess()) {
			if(this.view.handler != null) {
				this.view.handler.sendEmptyMessage(401);
			}
			return;
		}
		this.view.refreshBindState();
	}
}
