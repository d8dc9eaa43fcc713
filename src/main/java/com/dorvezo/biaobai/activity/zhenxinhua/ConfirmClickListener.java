/*
 * Click handler that closes the question view's activity, and does nothing when no activity is
 * attached.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ZhenXinHuaQuestionView questionView;

	ConfirmClickListener(ZhenXinHuaQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public final void onClick(View arg0) {
		if (questionView.activity != null) {
			questionView.activity.closeActivity();
		}
	}
}
