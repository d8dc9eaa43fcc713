/*
 * Closes a TextInputDialog through hideInputAndDismiss, so the keyboard is hidden first and no
 * result is sent.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final TextInputDialog owner;
	
	CloseClickListener(TextInputDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.hideInputAndDismiss();
	}
}
