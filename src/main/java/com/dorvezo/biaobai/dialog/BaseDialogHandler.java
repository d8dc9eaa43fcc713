/*
 * Receives messages posted by the login receiver and dismisses its dialog when the message type is
 * 7; other types pass on to the base handler.
 */
package com.dorvezo.biaobai.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * @brief 对话框消息
 * 
 */
final class BaseDialogHandler extends Handler {
	private BaseDialog dialog;
	
	BaseDialogHandler(BaseDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void handleMessage(Message message) {
    	if(null != message) {
    		// 窗口关闭
    		if(7 == message.what) {
    			dialog.dismissDialog();
    		}
    		
    		super.handleMessage(message);
    	}
    } // end handleMessage(Message)
} // end BaseDialogHandler
