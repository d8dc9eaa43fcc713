/*
 * Replays the step's voice clip on tap; playSound ignores the tap while the clip is still playing.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.view.View;

final class GuideReplayListener implements View.OnClickListener {

	final GuideDialog dialog;

	GuideReplayListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.playSound();
	}

}
