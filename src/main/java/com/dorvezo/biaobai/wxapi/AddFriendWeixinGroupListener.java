/*
 * Click listener that forwards any click to inviteWeixinFriends on the add-friend view passed to
 * its constructor.
 */
package com.dorvezo.biaobai.wxapi;

import android.view.View;

final class AddFriendWeixinGroupListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendWeixinGroupListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.inviteWeixinFriends();
	}
}
