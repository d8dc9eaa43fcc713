/*
 * Confirm handler for blacklisting the friend. When friend_status is 2, the value
 * ChatAddFriendCallback sets on errno 1040, it only shows the bb_set_black_failed dialog and sends
 * nothing. Otherwise, if Downloader.ensureNetwork passes, it shows loading and sends a
 * SetBlackRequest with true and the activity's addFriendCallback. Without network nothing is
 * shown.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.request.session.SetBlackRequest;
import com.c.download.Downloader;

final class ChatFriendActionListener implements ActionListener {
    final FriendChatActivity activity;

    ChatFriendActionListener(FriendChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(int errorCode) {

    }

    @Override
    public final void onConfirm() {
        if (activity.friend.friend_status == 2) {
            ActionDialog actionDialog = ActionDialog.createSingle(activity, R.string.bb_set_black_failed, null);
            actionDialog.show();
        } else {
            // 保证网络通畅
            if (Downloader.ensureNetwork()) {
                activity.showLoading();
                // 设置黑名单
                SetBlackRequest setBlackRequest = new SetBlackRequest();
                setBlackRequest.setBlack(activity.friend, true, activity.addFriendCallback);
            }
        }
    }
}
