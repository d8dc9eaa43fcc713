/*
 * Handles the WeChat group button with up to two webpage shares. A post share is sent when postId
 * is set, using the prefetched post image and the app's share title. A chat-message share is sent
 * when all three chat-share fields loaded, using the parsed link, title and shortened text.
 */
package com.dorvezo.biaobai.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.push.PushRegistry;

final class WeixinGroupShareClickListener implements View.OnClickListener {
	final WeiXinShareActivity activity;
	
	WeixinGroupShareClickListener(WeiXinShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(!TextUtils.isEmpty(this.activity.postId)) {
			// isMe true makes shareWebpage read the thumbnail from ImageCache under the hashed
			// post image URL; thumId 0 and scene 0 go to it as given.
			this.activity.shareWebpage(this.activity.imageUrl, true, 
						this.activity.shareUrl, BiaoBaiApplication.getContext().getString(R.string.biaobai_share), 
						this.activity.postInfo, 0, 0);
		}
		if(this.activity.friendEntity != null && this.activity.chatEntity != null && this.activity.shareInfo != null) {
			// Calls PushRegistry.register with this event name before the chat share; isMe false
			// below makes the thumbnail come from IconCache.
			PushRegistry.register("message_share_weixinqun");
			final String shareContent = this.activity.getShareDescription();
			this.activity.shareWebpage(this.activity.shareInfo.imageUrl, false, 
					this.activity.shareInfo.url, this.activity.shareInfo.title, shareContent, 0, 0);
		}
	}
}
