/*
 * Handles the WeChat moments button. A post share sends its ImageCache image, scaled to 64x64, as
 * the thumbnail, and a chat-message share sends its unscaled IconCache icon. Both are sent to
 * scene 1 through shareWebpage. Each request that goes out closes the panel, so one click can send
 * two requests.
 */
package com.dorvezo.biaobai.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.push.PushRegistry;

/**
 * Moments share (scene 1); neither share sends a description.
 */
final class WeixinMomentsShareClickListener implements View.OnClickListener {
	final WeiXinShareActivity activity;
	
	WeixinMomentsShareClickListener(WeiXinShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(!TextUtils.isEmpty(this.activity.postId)) {
			// The post title is the fixed biaobai_share string; postInfo is not sent.
			this.activity.shareWebpage(this.activity.imageUrl, true, 
						this.activity.shareUrl, BiaoBaiApplication.getContext().getString(R.string.biaobai_share), 
						null, 0, 1);
		}
		if(this.activity.friendEntity != null && this.activity.chatEntity != null && this.activity.shareInfo != null) {
			PushRegistry.register("message_share_weixinpengyouquan");
			String summary = null;
			// getShareDescription is null for empty text, and shareWebpage skips a null title, so
			// shareInfo.title stands in.
			if(TextUtils.isEmpty(this.activity.chatEntity.content)) {
				summary = this.activity.shareInfo.title;
			} else {
				summary = this.activity.getShareDescription();
			}
			// summary is passed in the title slot, so the moments card shows the trimmed chat text
			// or the share title.
			this.activity.shareWebpage(this.activity.shareInfo.imageUrl, false, 
					this.activity.shareInfo.url, summary, null, 0, 1);
		}
	}
}
