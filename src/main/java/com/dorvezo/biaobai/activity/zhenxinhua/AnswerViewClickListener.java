/*
 * Click handler that closes the answer view's activity, and does nothing when no activity is
 * attached.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class AnswerViewClickListener implements View.OnClickListener {
	final ZhenXinHuaAnswerView answerView;

	AnswerViewClickListener(ZhenXinHuaAnswerView answerView) {
		this.answerView = answerView;
	}

	@Override
	public final void onClick(View arg0) {
		if (answerView.activity != null) {
			answerView.activity.closeActivity();
		}
	}
}
