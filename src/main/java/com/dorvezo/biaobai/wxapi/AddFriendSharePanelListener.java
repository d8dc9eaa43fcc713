package com.dorvezo.biaobai.wxapi;

import android.view.View;

/**
 * Click invites from WeChat moments, logging in to WeChat first when it is not bound.
 */
final class AddFriendSharePanelListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendSharePanelListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.inviteWeixinTimeline();
	}
}
