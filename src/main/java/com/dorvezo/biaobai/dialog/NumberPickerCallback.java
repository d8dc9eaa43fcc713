package com.dorvezo.biaobai.dialog;

/**
 * @brief 数字选择回调
 * 
 */
public interface NumberPickerCallback {
	/**
	 * @brief 数字选择
	 * @param hour - 小时
	 * @param minute - 分钟
	 */
	void onNumbersSelected(int hour, int minute);
}
