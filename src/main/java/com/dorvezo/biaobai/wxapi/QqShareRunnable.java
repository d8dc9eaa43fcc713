/*
 * Runnable posted to the activity's handler that shares the prepared bundle to QQ. It launches
 * from the FriendChatActivity instance when one exists, otherwise from the share activity. It then
 * posts 440 so the handler closes the panel.
 */
package com.dorvezo.biaobai.wxapi;

import android.os.Bundle;

import com.dorvezo.biaobai.activity.chat.FriendChatActivity;

final class QqShareRunnable implements Runnable {
	final WeiXinShareActivity activity;
	final Bundle bundle;
	
	QqShareRunnable(WeiXinShareActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}
	
	@Override
	public final void run() {
		// With no qqApi or handler it returns without posting 440, so the panel stays open.
		if(this.activity.qqApi == null || this.activity.handler == null) {
			return;
		}


		// SDK exceptions are swallowed so the close message is still sent.
		try {
			this.activity.qqApi.shareToQQ(FriendChatActivity.getInstance() != null ? 
					FriendChatActivity.getInstance() : this.activity, this.bundle, this.activity.qqListener);
		} catch (Exception e) {
		}
		// 440: 关闭分享面板
		this.activity.handler.sendEmptyMessage(440);
	}
}
