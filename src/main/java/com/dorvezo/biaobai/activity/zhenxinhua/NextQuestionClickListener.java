/*
 * Moves the question pager one page forward, clamped to the last index: with five questions
 * (indexes 0 to 4), page 4 gives 5, which is clamped back to 4.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.view.View;

final class NextQuestionClickListener implements View.OnClickListener {
	final ZhenXinHuaQuestionView questionView;

	NextQuestionClickListener(ZhenXinHuaQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public final void onClick(View arg0) {
		int newPage = questionView.currentPage + 1;
		if (newPage < 0) {
			newPage = 0;
		}
		if (newPage >= questionView.questions.size()) {
			newPage = questionView.questions.size() - 1;
		}
		questionView.pager.setCurrentItem(newPage);
	}
}
