/*
 * Click listener that forwards any click to inviteQzone on the add-friend view passed to its
 * constructor.
 */
package com.dorvezo.biaobai.wxapi;

import android.view.View;

final class AddFriendQzoneListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendQzoneListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.inviteQzone();
	}
}
