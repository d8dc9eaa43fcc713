/*
 * Dismisses the single-image dialog from its close button; the dialog's dismiss override then
 * frees the static slot.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @brief 单张图片关闭界面
 * 
 */
final class SingleImageDismissListener implements OnClickListener {
	private SingleImageDialog dialog;
	
	SingleImageDismissListener(SingleImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
