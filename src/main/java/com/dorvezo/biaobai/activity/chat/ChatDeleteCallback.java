/*
 * Handles the HttpResult of a session request whose success removes the session. Loading is hidden
 * first, even when the result or friend is null and nothing else follows. Success deletes the
 * friend's session from MainTabSessionManager and closes the chat. errno 1041 shows the server
 * message in a one-button dialog, and other failures toast that message.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpResult;

final class ChatDeleteCallback implements SessionCallback {
    final FriendChatActivity activity;

    ChatDeleteCallback(FriendChatActivity activity) {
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
            MainTabSessionManager.deleteSession(activity.friend);
            activity.closeActivity();
        } else if (httpresult.errno == 1041) {
            ActionDialog actionDialog = ActionDialog.createSingle(activity, httpresult.errorMessage, null);
            actionDialog.show();
        } else {
            ToastUtils.showToastWithDuration(httpresult.errorMessage, 1);
        }
    }
}
