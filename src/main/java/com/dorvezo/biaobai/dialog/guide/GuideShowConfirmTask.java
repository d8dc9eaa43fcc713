/*
 * Posted 4000 ms after the guide dialog is created; it slides the confirm button in from the
 * bottom.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.view.View;

import com.dorvezo.biaobai.view.animation.ViewAnimator;

final class GuideShowConfirmTask implements Runnable {

	final GuideDialog dialog;

	GuideShowConfirmTask(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Skipped when the button is already visible, so it is never animated twice.
		if (null != dialog.confirmView
				&& dialog.confirmView.getVisibility() != View.VISIBLE) {
			ViewAnimator.slideInFromBottom(dialog.confirmView, true, null);
		}
	}

}
