/*
 * Handles the QQ button on the share panel. A post share is sent when postId is set, and a
 * chat-message share when the friend, chat and share info all loaded. Each goes through shareToQq,
 * which posts a QqShareRunnable to the activity's handler; that runnable sends the share and then
 * closes the panel with 440.
 */
package com.dorvezo.biaobai.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.push.PushRegistry;

/**
 * Post and chat-message shares are independent; both may be sent.
 */
final class QqGroupShareClickListener implements View.OnClickListener {
	final WeiXinShareActivity activity;
	
	QqGroupShareClickListener(WeiXinShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(!TextUtils.isEmpty(this.activity.postId)) {
			// The title is the fixed biaobai_share string, and postInfo is the summary.
			this.activity.shareToQq(this.activity.imageUrl, 
					this.activity.shareUrl, BiaoBaiApplication.getContext().getString(R.string.biaobai_share), 
					this.activity.postInfo);
		}
		if(this.activity.friendEntity != null && this.activity.chatEntity != null && this.activity.shareInfo != null) {
			// The push tag is registered before the chat share is built; the post path registers
			// none.
			PushRegistry.register("message_share_qqqun");
			// The description is null when the chat message has no text.
			this.activity.shareToQq(this.activity.shareInfo.imageUrl, 
					this.activity.shareInfo.url, this.activity.shareInfo.title, 
					this.activity.getShareDescription());
		}
	}
}
