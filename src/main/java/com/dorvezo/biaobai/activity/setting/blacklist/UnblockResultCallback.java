/*
 * Handles the unblock request's answer. On success it hides the selected friend's session in
 * MainTabSessionManager, reloads the list from there and sends the settings update broadcast; on
 * failure it shows the server's error message. Loading is hidden on every path, including a null
 * result or no selected friend, which change nothing else.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpResult;
import com.c.util.DeviceHelper;

final class UnblockResultCallback implements SessionCallback {
    final SettingBlackListActivity owner;

    UnblockResultCallback(SettingBlackListActivity settingBlackListActivity) {
        owner = settingBlackListActivity;
    }

    @Override
    public final void onResult(HttpResult result) {
        if (result != null && owner.selectedFriend != null) {
            if (result.isSuccess()) {
                MainTabSessionManager.getInstance().hideSession(
                        owner.selectedFriend.session_id);
                owner.refreshList();
                DeviceHelper
                        .sendBroadcastAction("com.dorvezo.biaobai.update_setting_broadcast");
            } else {
                ToastUtils.showToastWithDuration(result.errorMessage, 0);
            }
            owner.hideLoading();

        } else {
            owner.hideLoading();
        }
    }
}
