/*
 * Handles ActionDialog's second button: calls onConfirm on the listener if one is set, then
 * dismisses, reporting like the third button.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

/**
 * 第二个按钮的监听者，仅供ActionDialog使用
 *
 */
final class NegativeClickListener implements View.OnClickListener {

	final ActionDialog owner;

	NegativeClickListener(ActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.listener != null) {
			this.owner.listener.onConfirm();
		}
		this.owner.dismiss();
	}
}
