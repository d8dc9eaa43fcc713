/*
 * Closes the message dialog when OK is clicked, going through dismiss so the login receiver is
 * unregistered.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @brief 单击事件，直接关闭窗口
 * 
 */
final class MessageDialogClickListener implements OnClickListener {
	private MessageDialog dialog;
	
	MessageDialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
