/*
 * Handler shared by the share activity and its add-friend view. Each message is first passed to
 * the add-friend view while that view is visible. Then 430 carries a WeChat response to
 * handleWxResp, and 440 closes the activity.
 */
package com.dorvezo.biaobai.wxapi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseResp;

final class ShareResultHandler extends Handler {
	final WeiXinShareActivity activity;
	
	ShareResultHandler(WeiXinShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg == null) {
			return;
		}

		// Exceptions, such as a 430 whose obj is not a BaseResp, are swallowed, and
		// super.handleMessage still runs afterwards.
		try {
			if(activity.addFriendView != null && activity.addFriendView.getVisibility() == View.VISIBLE) {
				activity.addFriendView.handleMessage(msg);
			}
			// 430: 微信分享结果，440: 关闭分享面板
			if(msg.what == 430) {
				activity.handleWxResp((BaseResp)msg.obj);
			} else if(msg.what == 440) {
				activity.close();
			}
		} catch (Exception e) {
		}
		super.handleMessage(msg);
	}
}
