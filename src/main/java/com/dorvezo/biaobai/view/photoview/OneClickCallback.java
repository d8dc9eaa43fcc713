package com.dorvezo.biaobai.view.photoview;

/**
 * 单击图片的回调：单击大图时请求关闭查看界面
 */
public interface OneClickCallback {
	void requestFinish();
}
