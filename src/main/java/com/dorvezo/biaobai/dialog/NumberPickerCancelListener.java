/*
 * Turns a cancel of the number picker into a plain dismiss, without invoking the selection
 * callback.
 */
package com.dorvezo.biaobai.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * @brief 数字选择窗口取消事件
 * 
 */
final class NumberPickerCancelListener implements OnCancelListener {
	private NumberPickerDialog dialog;
	
	NumberPickerCancelListener(NumberPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
}
