/*
 * Forwards every click on the save button to the activity's static saveImage, passing the activity
 * it was constructed with.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.view.View;

/** 保存图片的事件处理器 */
final class SaveImageClickListener implements View.OnClickListener
{
	/** 被依赖的活动对象 */
	final ShowChatBigImageActivity activity;

	/** 默认的构造函数 */
	SaveImageClickListener(ShowChatBigImageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 点击按钮的处理逻辑 
	 */
	@Override
	public void onClick(View v)
	{
		ShowChatBigImageActivity.saveImage(activity);
	}
}
