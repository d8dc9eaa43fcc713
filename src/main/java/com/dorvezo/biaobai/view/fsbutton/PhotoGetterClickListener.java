/*
 * Forwards a click on the gallery button to that view's startPicking, which it inherits from its
 * image-getter base class; the clicked view argument is ignored.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.view.View;

/**
 * 按钮点击后,显示照片拾取器
 * 
 * 
 */
final class PhotoGetterClickListener implements View.OnClickListener {

	/** view */
	final ChatImagePhotoGetterView view;

	/**
	 * 构造器
	 * 
	 * @param view
	 */
	PhotoGetterClickListener(ChatImagePhotoGetterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View arg0) {
		view.startPicking();
	}

}
