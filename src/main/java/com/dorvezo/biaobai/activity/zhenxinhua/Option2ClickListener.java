/*
 * Click handler that selects preset option 2 on its panel, which maps to the second entry of
 * answers.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class Option2ClickListener implements View.OnClickListener {
	final AnswerPanel panel;

	Option2ClickListener(AnswerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View arg0) {
		panel.selectOption(2);
	}
}
