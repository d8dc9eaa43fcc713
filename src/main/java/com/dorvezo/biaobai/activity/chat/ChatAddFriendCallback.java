/*
 * Handles the HttpResult of a session request. Loading is hidden first, even when the result or
 * friend is null and nothing else follows. Success shows the friend's session in the main tab and
 * closes the chat. errno 1040 sets friend_status to 2 and shows the server message in a one-button
 * dialog, and other failures toast that message.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;
import com.dorvezo.util.ToastUtils;

final class ChatAddFriendCallback implements SessionCallback {
    final FriendChatActivity activity;

    ChatAddFriendCallback(FriendChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(HttpResult httpresult) {
        this.activity.hideLoading();
        if (httpresult == null || activity.friend == null)
            return;

        if (httpresult.isSuccess()) {
            MainTabSessionManager.getInstance();
            MainTabSessionManager.showSession(activity.friend.session_id);
            activity.closeActivity();
        } else if (httpresult.errno == 1040) {
            activity.friend.friend_status = 2;
            ActionDialog actionDialog = ActionDialog.createSingle(activity, httpresult.errorMessage, null);
            actionDialog.show();
        } else {
            ToastUtils.showToastWithDuration(httpresult.errorMessage, 1);
        }
    }
}
