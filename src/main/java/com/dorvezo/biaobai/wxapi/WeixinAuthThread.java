/*
 * Background thread that passes a WeChat auth response's code to the view's loadWeiXinUser and
 * posts 421 to the view's handler when that returns false; exceptions are swallowed.
 */
package com.dorvezo.biaobai.wxapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

final class WeixinAuthThread extends Thread {
	final AddFriendFromWeiXinView view;
	final SendAuth.Resp authResp;
	
	WeixinAuthThread(AddFriendFromWeiXinView view, SendAuth.Resp authResp) {
		this.view = view;
		this.authResp = authResp;
	}

	@Override
	public final void run() {
		try {
			if(!this.view.loadWeiXinUser(this.authResp.code)) {
				try {
					this.view.handler.sendEmptyMessage(421);
				} catch (Exception e) {
				}
				return;
			}
		} catch (Exception e) {
		}
	}
}
