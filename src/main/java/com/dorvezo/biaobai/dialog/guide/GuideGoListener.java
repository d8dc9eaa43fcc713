/*
 * Handles the confirm button: it marks the guide as proceeded, asks the dialog to hide, and
 * registers an event name chosen by the step.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class GuideGoListener implements View.OnClickListener {

	final GuideDialog dialog;

	GuideGoListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.proceed = true;
		dialog.hideWithAnimation();

		// Steps 0 to 3 map to suffixes 1 to 4, and any other step registers nothing; the event is
		// registered even if the hide was refused.
		if (dialog.step == 0)
			PushRegistry.register("guide_go_1");
		else if (dialog.step == 1)
			PushRegistry.register("guide_go_2");
		else if (dialog.step == 2)
			PushRegistry.register("guide_go_3");
		else if (dialog.step == 3)
			PushRegistry.register("guide_go_4");
	}

}
