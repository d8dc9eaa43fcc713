/*
 * Turns an unblock button click into message 1 on the adapter's handler, carrying the holder's
 * current friend. Nothing is sent when the row has no friend, the handler is null, or
 * Downloader.ensureNetwork() returns false.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import android.os.Message;
import android.view.View;

import com.c.download.Downloader;

final class UnblockClickListener implements View.OnClickListener {
    final BlackListViewHolder holder;
    final BlackListAdapter adapter;

    UnblockClickListener(BlackListViewHolder holder, BlackListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (holder.friend != null && holder.adapter.handler != null
                && Downloader.ensureNetwork()) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = holder.friend;
            holder.adapter.handler.sendMessage(msg);
        }
    }
}
