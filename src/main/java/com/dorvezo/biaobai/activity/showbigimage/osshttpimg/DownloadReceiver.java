/*
 * Turns the download-finished broadcast into a Message with what 20. The objectKey goes in obj and
 * the success flag in arg1, and the message is handed to the activity's messageHandler, so the
 * result is handled on that handler's thread instead of in the receiver.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 接受下载完毕的广播
 */
final class DownloadReceiver extends BroadcastReceiver {
    final ShowOssHttpBigImageActivity activity;
    DownloadReceiver(ShowOssHttpBigImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing intent or handler drops the result, and the page keeps its placeholder.
        if (null == intent || activity.messageHandler == null) {
            return;
        }

        Message message = new Message();
        message.what = 20;
        message.obj = intent.getStringExtra("com.dorvezo.biaobai.notify_oss_http_image_down_broadcast_key");
        // A missing success extra reads as 0, which onMessage treats as failure because it
        // compares arg1 with 1.
        message.arg1 = intent.getIntExtra("com.dorvezo.biaobai.notify_oss_http_image_down_broadcast_success", 0);

        activity.messageHandler.sendMessage(message);
    }

}
