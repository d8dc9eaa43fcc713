/*
 * Posted 500 ms after the guide dialog is created; it sets cancelEnabled so that skip, confirm and
 * back can close the dialog.
 */
package com.dorvezo.biaobai.dialog.guide;

final class GuideEnableCancelTask implements Runnable {

	final GuideDialog dialog;

	GuideEnableCancelTask(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.cancelEnabled = true;
	}

}
