/*
 * Click handler that calls focusInput on its panel, hiding the keyboard and moving focus.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
	final AnswerPanel panel;

	FocusClickListener(AnswerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View arg0) {
		panel.focusInput();
	}
}
