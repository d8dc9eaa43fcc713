/*
 * Handles the confirm button: reads the current numbers from both pickers, passes them to the
 * callback as hour and minute, then always dismisses.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @brief 数字事件
 * 
 */
final class NumberPickerConfirmListener implements OnClickListener {
	private NumberPickerDialog dialog;
	
	NumberPickerConfirmListener(NumberPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With no callback set, the click only closes the dialog.
		if(null != dialog.callback && null != dialog.hourPicker && null != dialog.minutePicker) {
			int hour = dialog.hourPicker.getNumber();
			int minute = dialog.minutePicker.getNumber();
			
			dialog.callback.onNumbersSelected(hour, minute);
		}
		
		// 关闭窗口
		dialog.dismiss();
	}
}
