/*
 * Confirm callback of the unblock dialog. Confirming shows the loading screen and records the
 * friend in selectedFriend so the result callback knows which session to hide. It then sends a
 * SetBlackRequest with false, answered through the activity's shared friendCallback.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.request.session.SetBlackRequest;

final class UnblockConfirmCallback implements ActionListener {
    final SettingBlackListActivity activity;
    final FriendEntity friend;

    UnblockConfirmCallback(SettingBlackListActivity settingBlackListActivity,
            FriendEntity friend) {
        activity = settingBlackListActivity;
        this.friend = friend;
    }

    @Override
    public final void onResult(int result) {
    }

    @Override
    public final void onConfirm() {
        activity.showLoading();

        activity.selectedFriend = friend;
        (new SetBlackRequest()).setBlack(friend, false, activity.friendCallback);
    }
}
