/*
 * Runs refreshSaveButton whenever the pager settles on a new page, so the save button shows only
 * when that page's full image is already on disk; scroll callbacks are ignored.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.support.v4.view.ViewPager;

/** 图片分页的切换监听器，切换之后重新刷新保存按钮 */
final class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{
	/** 被依赖的活动对象 */
	final ShowChatBigImageActivity activity;

	/** 默认的构造函数 */
	ImagePageChangeListener(ShowChatBigImageActivity activity)
	{
		this.activity = activity;
	}

	/** 下面的函数不处理 */
	@Override
	public void onPageScrolled(int position, float offset, int positionOffsetPixels)
	{
		// 不处理
	}

	/** 分页被切换之后刷新保存按钮 */
	@Override
	public void onPageSelected(int position)
	{
		activity.refreshSaveButton();
	}

	/** 不处理 */
	@Override
	public void onPageScrollStateChanged(int state)
	{
		// 不处理
	}
}
