/*
 * Handles ActionDialog's third button: calls onConfirm on the listener if one is set, then
 * dismisses without calling onResult.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

/**
 * 独按钮监听者，仅供ActionDialog使用
 *
 */
final class ConfirmClickListener implements View.OnClickListener {

	final ActionDialog owner;

	ConfirmClickListener(ActionDialog owner) {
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
