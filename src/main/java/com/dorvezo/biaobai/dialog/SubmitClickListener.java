/*
 * Waits 300 ms after a submit tap, then runs ValidateInputRunnable on the dialog's content view.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	final TextInputDialog owner;
	
	SubmitClickListener(TextInputDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.contentView.postDelayed(new ValidateInputRunnable(this.owner), 300);
	}
}
