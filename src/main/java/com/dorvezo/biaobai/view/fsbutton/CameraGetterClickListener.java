/*
 * Forwards a click on the camera button to that view's startPicking, which it inherits from its
 * image-getter base class.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.view.View;

/**
 * 按钮点击后,显示照片拾取器
 * 
 * 
 */
final class CameraGetterClickListener implements View.OnClickListener {

	/** view */
	final ChatImageCameraGetterView view;

	/**
	 * 构造器
	 * 
	 * @param view
	 */
	CameraGetterClickListener(ChatImageCameraGetterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View arg0) {
		view.startPicking();
	}

}
