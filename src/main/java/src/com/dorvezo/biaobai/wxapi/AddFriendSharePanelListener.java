package com.dorvezo.biaobai.wxapi;

import android.view.View;

/**
 * Click switches the add-friend view over to its share panel.
 */
final class AddFriendSharePanelListener implements View.OnClickListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendSharePanelListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.showShareView();
	}
}
