/*
 * Selects the typed answer, option 5, when the panel's input field is focused and already holds
 * text. It checks the field's own focus state, so losing focus does nothing.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.text.TextUtils;
import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {
	final AnswerPanel panel;

	InputFocusListener(AnswerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onFocusChange(View arg0, boolean hasFocus) {
		if (panel.inputView != null && panel.inputView.isFocused()) {
			String text = panel.getInputText();
			int length = (TextUtils.isEmpty(text)) ? 0 : text.length();
			if (length > 0) {
				panel.selectOption(5);
			}
		}
	}
}
