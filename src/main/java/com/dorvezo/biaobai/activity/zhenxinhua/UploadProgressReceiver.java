/*
 * Turns upload-progress broadcasts into messages on the activity's handler.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class UploadProgressReceiver extends BroadcastReceiver {
	final ZhenXinHuaActivity activity;

	UploadProgressReceiver(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Progress arrives as an int extra. A missing extra reads as -1 and is dropped, so only
		// values of 0 or more reach the handler, as message 18 with the value in arg1.
		if (intent != null && activity.messageHandler != null) {
			int percent = intent
					.getIntExtra(
							"com.dorvezo.biaobai.broadcast_chat_msg_upload_receive",
							-1);
			if (percent >= 0) {
				Message message = new Message();
				message.what = 18;
				message.arg1 = percent;
				activity.messageHandler.sendMessage(message);
			}
		}
	}
}
