/*
 * Holds the views of one answer page and the ChatEntityZhenXinHua they edit, and turns taps and
 * typing into a choice. The option listeners call selectOption with 1 to 4, and the text watcher
 * and focus listener call it with 5 for the typed answer. selectOption then writes mUserSelId and
 * mUserAnswer into entity and recolours the views. Until every view field and entity are set,
 * selectOption does nothing.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntityZhenXinHua;
import com.dorvezo.util.ActivityHelper;
import com.c.util.ListUtils;

public final class AnswerPanel {
	final ZhenXinHuaPagerAdapter owner;
	public View rootView = null;
	public TextView headerView = null;
	public TextView option1View = null;
	public TextView option2View = null;
	public TextView option3View = null;
	public TextView option4View = null;
	public EditText inputView = null;
	public EditText focusView = null;
	TextWatcher textWatcher = new AnswerTextWatcher(this);
	public ChatEntityZhenXinHua entity = null;

	public AnswerPanel(ZhenXinHuaPagerAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Returns null when inputView is unset or reading its text throws.
	 */
	public final String getInputText() {
		String answer = null;
		if (inputView != null) {
			try {
				answer = inputView.getEditableText().toString();
			} catch (Exception e) {
			}
		}
		return answer;
	}

	/**
	 * Hides the keyboard and moves focus to focusView, so focusView must be set before this runs.
	 */
	final void focusInput() {
		ActivityHelper.hideSoftInput(owner.activity);

		focusView.setFocusable(true);
		focusView.setFocusableInTouchMode(true);
		focusView.requestFocus();
	}

	final void selectOption(int optionId) {
		if (option1View != null && option2View != null
				&& option3View != null && option4View != null
				&& inputView != null && entity != null) {
			// When the typed answer is selected and the keyboard is open, a tap on a preset option
			// only dismisses the keyboard; the choice changes on the next tap.
			if (optionId != 5 && entity.mUserSelId == 5
					&& owner.activity.isKeyboardShown()) {
				focusInput();
				return;
			}
			entity.mUserSelId = optionId;

			String title = entity.title + " ----- 选择的ID："
					+ entity.mUserSelId;
			final int focusColor = BiaoBaiApplication.getContext()
					.getResources()
					.getColor(R.color.biaobai_activity_vertical_divide);
			final int nonFocusColor = BiaoBaiApplication.getContext()
					.getResources()
					.getColor(R.color.biaobai_picture_state_invisible);
			option1View.setTextColor((optionId == 1) ? focusColor
					: nonFocusColor);
			option2View.setTextColor((optionId == 2) ? focusColor
					: nonFocusColor);
			option3View.setTextColor((optionId == 3) ? focusColor
					: nonFocusColor);
			option4View.setTextColor((optionId == 4) ? focusColor
					: nonFocusColor);
			inputView.setTextColor((optionId == 5) ? focusColor
					: nonFocusColor);
			inputView.setHintTextColor(nonFocusColor);

			// Options 1 to 4 pick from answers by position: option 3 with answers a, b, c gives c,
			// but with only two answers it gives null. Any id outside 1 to 5 clears the answer
			// while the id itself is still stored.
			if (optionId > 0 && optionId <= 4) {
				int index = optionId - 1;
				String answer;
				if (index >= 0 && !ListUtils.isEmpty(entity.answers)
						&& index < entity.answers.size()) {
					answer = entity.answers.get(index);
					String sel = "sel answer =" + answer;
				} else {
					answer = null;
				}
				entity.mUserAnswer = answer;
			} else if (optionId == 5) {
				entity.mUserAnswer = readText(inputView);
			} else {
				entity.mUserAnswer = null;
			}

			// The keyboard stays up only while the typed answer is the one chosen.
			if (optionId != 5) {
				ActivityHelper.hideSoftInput(owner.activity);
			}
		}
	}

	private static String readText(EditText editText) {
		String answer = null;
		if (editText != null) {
			try {
				answer = editText.getEditableText().toString();
				String sel = "sel=" + answer;
			} catch (Exception e) {
				String err = "err=" + e.toString();
			}
		}
		return answer;
	}
}
