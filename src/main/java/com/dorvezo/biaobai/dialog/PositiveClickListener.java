/*
 * Handles ActionDialog's first button by closing the dialog with result 2 through
 * dismissWithResult.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;

/**
 * 第一个按钮的监听者，仅供ActionDialog使用
 *
 */
final class PositiveClickListener implements View.OnClickListener {

	final ActionDialog owner;

	PositiveClickListener(ActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.dismissWithResult(2);
	}

}
