/*
 * Hides the soft keyboard and closes a FriendRemarkDialog without sending anything; the cast
 * requires the dialog's context to be an Activity.
 */
package com.dorvezo.biaobai.dialog;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final FriendRemarkDialog owner;

	CancelClickListener(FriendRemarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.inputView.hideKeyboard((Activity) this.owner.context);
		this.owner.dismiss();
	}
}
