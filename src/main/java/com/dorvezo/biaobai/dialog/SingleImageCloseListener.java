/*
 * Dismisses the single-image dialog from its confirm view, which also clears the dialog's static
 * instance.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @brief 单张图片确认关闭界面
 * 
 */
final class SingleImageCloseListener implements OnClickListener {
	private SingleImageDialog dialog;
	
	SingleImageCloseListener(SingleImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
