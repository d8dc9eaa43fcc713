/*
 * Confirm handler that, only when Downloader.ensureNetwork passes, shows loading and sends
 * KillSessionRequest with the friend and the activity's deleteCallback; otherwise nothing happens,
 * and onResult ignores its code.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.request.session.KillSessionRequest;
import com.c.download.Downloader;

final class ChatFriendRequestListener implements ActionListener {
    final FriendChatActivity activity;

    ChatFriendRequestListener(FriendChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(int errorCode) {

    }

    @Override
    public final void onConfirm() {
        // 保证网络通畅
        if (Downloader.ensureNetwork()) {
            activity.showLoading();
            // 删除好友
            KillSessionRequest killSessionRequest = new KillSessionRequest();
            killSessionRequest.killSession(activity.friend, activity.deleteCallback);
        }
    }
}
