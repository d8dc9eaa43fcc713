/*
 * Confirm callback of the logout dialog: confirming posts message 10 to the activity's handler,
 * which SettingUserLoginInfoActivity.onMessage turns into LoginManager.logout(true); a null
 * handler makes it a no-op.
 */
package com.dorvezo.biaobai.activity.setting;

import com.dorvezo.biaobai.dialog.ActionListener;

final class LogoutConfirmCallback implements ActionListener {
    final LogoutClickListener owner;

    LogoutConfirmCallback(LogoutClickListener logoutClickListener) {
        owner = logoutClickListener;
    }

    @Override
    public final void onResult(int result) {
    }

    @Override
    public final void onConfirm() {
        if (owner.activity.messageHandler != null) {
            owner.activity.messageHandler.sendEmptyMessage(10);
        }
    }
}
