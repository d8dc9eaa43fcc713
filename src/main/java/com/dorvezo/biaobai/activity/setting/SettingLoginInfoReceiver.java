/*
 * Receives the settings update broadcast registered by SettingUserLoginInfoActivity and posts
 * message 9 to its handler, which reloads the config and refreshes the password row; a null intent
 * or handler is ignored.
 */
package com.dorvezo.biaobai.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingLoginInfoReceiver extends BroadcastReceiver {
    final SettingUserLoginInfoActivity activity;

    SettingLoginInfoReceiver(SettingUserLoginInfoActivity settingLoginInfoActivity) {
        activity = settingLoginInfoActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && activity.messageHandler != null) {
            activity.messageHandler.sendEmptyMessage(9);
        }
    }
}
