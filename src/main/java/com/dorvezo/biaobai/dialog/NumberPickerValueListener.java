/*
 * Selection callback shared by both number lists; it keeps a reference to its dialog and declares
 * no methods of its own.
 */
package com.dorvezo.biaobai.dialog;

import com.dorvezo.biaobai.view.selecttext.SelectCallback;

/**
 * @brief 数字选中事件
 * 
 */
final class NumberPickerValueListener implements SelectCallback {
	private NumberPickerDialog dialog;
	
	NumberPickerValueListener(NumberPickerDialog dialog) {
		this.dialog = dialog;
	}
}
