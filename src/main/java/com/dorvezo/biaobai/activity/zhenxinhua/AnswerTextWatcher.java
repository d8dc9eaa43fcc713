/*
 * Keeps the panel's entity in step with what is typed into its input field.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dorvezo.biaobai.R;

final class AnswerTextWatcher implements TextWatcher {
	final AnswerPanel panel;

	AnswerTextWatcher(AnswerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// Copies the text into input_answer and, while the field is empty, shows the long hint for
		// entity type 2 or the normal hint otherwise.
		if (panel.entity != null) {
			panel.entity.input_answer = panel.getInputText();
			if (TextUtils.isEmpty(panel.entity.input_answer)) {
				if (panel.entity.type == 2) {
					panel.inputView
							.setHint(R.string.biaobai_activity_zhen_xin_hua_input_hint_long);
				} else {
					panel.inputView
							.setHint(R.string.biaobai_activity_zhen_xin_hua_input_hint);
				}
			} else {
				panel.inputView.setHint(null);
			}
		}
		// Typing non-empty text into the focused field selects the typed answer, option 5.
		if (panel.inputView != null && panel.inputView.isFocused()) {
			String text = panel.getInputText();
			int length = (TextUtils.isEmpty(text)) ? 0 : text.length();
			if (length > 0) {
				panel.selectOption(5);
			}
		}
	}
}
