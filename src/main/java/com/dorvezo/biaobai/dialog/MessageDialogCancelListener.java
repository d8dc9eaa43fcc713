/*
 * Routes a cancel of the message dialog through its dismiss override, so the login receiver is
 * unregistered on cancel as well.
 */
package com.dorvezo.biaobai.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * @brief 消息窗口取消界面
 * 
 */
final class MessageDialogCancelListener implements OnCancelListener {
	private MessageDialog dialog;
	
	MessageDialogCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
}
