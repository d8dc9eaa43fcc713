/*
 * Dismisses the intro dialog when it is cancelled; IntroDialog.onCreate installs it.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.content.DialogInterface;

/**
 * 当用户想关闭的时候，通过back键的监听
 */
final class IntroCancelListener implements DialogInterface.OnCancelListener {

	final IntroDialog dialog;

	IntroCancelListener(IntroDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// The parameter shadows the field, so this.dialog is needed to reach the intro dialog.
		this.dialog.dismiss();
	}

}
