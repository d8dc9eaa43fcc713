package com.dorvezo.biaobai.activity.zhenxinhua;

import android.support.v4.view.bt;

import com.dorvezo.util.ActivityHelper;

final class QuestionPageChangeListener implements bt {
	final ZhenXinHuaQuestionView questionView;

	QuestionPageChangeListener(ZhenXinHuaQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public final void b(int what) {
		ActivityHelper.hideKeyboard(questionView.activity);
	}

	@Override
	public final void a(int what, float offsets) {
	}

	@Override
	public final void a(int index) {
		questionView.setSelectedPage(index);
	}

}
