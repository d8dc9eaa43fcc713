/*
 * Turns a platform cancel of an ActionDialog into dismissWithResult(1), so the listener hears of
 * it before the dialog closes.
 */
package com.dorvezo.biaobai.dialog;

import android.content.DialogInterface;

/**
 * 专用于ActionDialog，处理浮层取消
 *
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

	final ActionDialog owner;
	
	DialogCancelListener(ActionDialog owner) {
		this.owner = owner;
	}

	@Override
    public final void onCancel(DialogInterface dialog) {
		this.owner.dismissWithResult(1);
    }
}
