/*
 * Hides the soft keyboard whenever the pager's scroll state changes, and sends each newly selected
 * page index to the question view's setSelectedPage. Scroll offsets are ignored.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.support.v4.view.ViewPager;

import com.dorvezo.util.ActivityHelper;

final class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
	final ZhenXinHuaQuestionView questionView;

	QuestionPageChangeListener(ZhenXinHuaQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public final void onPageScrollStateChanged(int what) {
		ActivityHelper.hideSoftInput(questionView.activity);
	}

	@Override
	public final void onPageScrolled(int what, float offsets, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		questionView.setSelectedPage(index);
	}

}
