/*
 * Turns image download broadcasts into message 20 on the activity's handler, carrying the image
 * key in obj and the success flag in arg1, so onMessage updates the matching page on the handler's
 * thread.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/** 接受图片下载的广播 */
final class ImageDownloadReceiver extends BroadcastReceiver
{
	/** 被依赖的活动对象 */
	final ShowChatBigImageActivity activity;

	/** 默认的构造函数 */
	ImageDownloadReceiver(ShowChatBigImageActivity activity)
	{
		super();
		this.activity = activity;
	}

	/** 接收到广播的逻辑 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		// 发送消息
		if (activity.messageHandler == null)
		{
			return;
		}
		Message msg = new Message();
		msg.what = 20;
		msg.obj = intent.getStringExtra("com.dorvezo.biaobai.notify_image_down_broadcast_key");
		// A missing flag defaults to 0, which onMessage treats as failure.
		msg.arg1 = intent.getIntExtra("com.dorvezo.biaobai.notify_image_down_broadcast_success", 0);
		activity.messageHandler.sendMessage(msg);
	}
}
