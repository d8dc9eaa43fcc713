/*
 * Re-enables the activity's save button when run; saveImage posts it with a 3000 ms delay after
 * each save.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

/** 启用按钮的线程任务 */
final class EnableButtonRunnable implements Runnable
{
	/** 被依赖的活动对象 */
	final ShowChatBigImageActivity activity;

	/** 默认的构造函数 */
	EnableButtonRunnable(ShowChatBigImageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 线程任务的具体实现逻辑 
	 */
	@Override
	public void run()
	{
		activity.saveButton.setEnabled(true);
	}
}
