/*
 * Closes its ActionDialog as a cancel (result 1) when the root view is tapped, but only while
 * cancelable.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

final class BackgroundClickListener implements View.OnClickListener {
	
	final ActionDialog owner;
	
	BackgroundClickListener(ActionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.owner.cancelable) {
			this.owner.dismissWithResult(1);	
		}
	}
}
