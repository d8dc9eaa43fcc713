/*
 * Click listener that forwards any click to finishLogin on the add-friend view passed to its
 * constructor.
 */
package com.dorvezo.biaobai.wxapi;

import android.view.View;

final class AddFriendCancelListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendCancelListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.finishLogin();
	}
}
