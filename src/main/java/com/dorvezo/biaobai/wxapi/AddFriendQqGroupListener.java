/*
 * Click listener that forwards any click to inviteQqFriends on the add-friend view passed to its
 * constructor.
 */
package com.dorvezo.biaobai.wxapi;

import android.view.View;

final class AddFriendQqGroupListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendQqGroupListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.inviteQqFriends();
	}
}
