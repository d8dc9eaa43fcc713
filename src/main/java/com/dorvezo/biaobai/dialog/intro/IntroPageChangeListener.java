/*
 * Forwards page selections from the intro ViewPager to IntroDialog.onPageSelected, which updates
 * the image, the indicator and the buttons; scroll and scroll-state events are ignored.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.support.v4.view.ViewPager;

/**
 * 作为每个导航页面改变的监听器
 */
final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	final IntroDialog dialog;

	IntroPageChangeListener(IntroDialog dialog) {

		this.dialog = dialog;
	}

	/**
	 * 当导航栏状态改变时回调。
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 当导航栏正在滚动时回调。
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当一个新的页被选择时回调。
	 * <p>
	 * 参数:
	 * position 选择的位置
	 */
	@Override
	public void onPageSelected(int position) {
		dialog.onPageSelected(position);
	}

}
