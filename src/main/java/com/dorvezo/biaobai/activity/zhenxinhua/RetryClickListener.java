/*
 * Click handler that passes its question view to the static ZhenXinHuaQuestionView.sendAnswer.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final ZhenXinHuaQuestionView questionView;

	RetryClickListener(ZhenXinHuaQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public final void onClick(View arg0) {
		ZhenXinHuaQuestionView.sendAnswer(questionView);
	}
}
