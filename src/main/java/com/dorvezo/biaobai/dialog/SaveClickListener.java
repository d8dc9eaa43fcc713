/*
 * Hides the keyboard, then waits 300 ms before SaveRemarkRunnable checks and sends the remark; the
 * cast needs an Activity context.
 */
package com.dorvezo.biaobai.dialog;

import android.app.Activity;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	final FriendRemarkDialog owner;

	SaveClickListener(FriendRemarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.inputView.hideKeyboard((Activity) this.owner.context);
		this.owner.contentView.postDelayed(new SaveRemarkRunnable(this.owner), 300);
	}
}
