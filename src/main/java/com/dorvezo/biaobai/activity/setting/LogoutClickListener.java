/*
 * Handles a tap on the logout row. It passes "me_logout" to PushRegistry.register. When the loaded
 * service setting is off, it opens the set-new-password screen with true. Otherwise it shows a
 * two-button confirmation dialog whose confirm posts a logout message.
 */
package com.dorvezo.biaobai.activity.setting;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.push.PushRegistry;

final class LogoutClickListener implements View.OnClickListener {
    final SettingUserLoginInfoActivity activity;

    LogoutClickListener(SettingUserLoginInfoActivity settingUserLoginInfoActivity) {
        activity = settingUserLoginInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        PushRegistry.register("me_logout");
        if (!activity.config.isServiceOn()) {
            ActivityLauncher.openSetNewPassword(true);
        } else {
            ActionDialog.createDouble(activity, R.string.infomation_63,
                    new LogoutConfirmCallback(this)).show();
        }
    }
}
