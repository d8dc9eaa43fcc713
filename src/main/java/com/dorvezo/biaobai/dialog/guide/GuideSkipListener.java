/*
 * Handles taps on the skip area: it asks the dialog to hide without setting proceed, then
 * registers a cancel event chosen by the step.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class GuideSkipListener implements View.OnClickListener {

	final GuideDialog dialog;

	GuideSkipListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.hideWithAnimation();

		// Steps 0 to 3 map to suffixes 1 to 4, and other steps register nothing; the event is sent
		// even if the hide was refused.
		if (dialog.step == 0)
			PushRegistry.register("guide_cancel_1");
		else if (dialog.step == 1)
			PushRegistry.register("guide_cancel_2");
		else if (dialog.step == 2)
			PushRegistry.register("guide_cancel_3");
		else if (dialog.step == 3)
			PushRegistry.register("guide_cancel_4");
	}

}
