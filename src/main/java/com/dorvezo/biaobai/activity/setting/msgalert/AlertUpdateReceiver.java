/*
 * Broadcast receiver that the alert settings screen registers for the update-setting action; each
 * non-null intent posts message 9, so the activity reloads its config and redraws.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlertUpdateReceiver extends BroadcastReceiver {

    final SettingSetMessageAlertActivity activity;

    AlertUpdateReceiver(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A null handler is skipped rather than posted to.
            if (activity.messageHandler != null) {
                activity.messageHandler.sendEmptyMessage(9);
            }
        }
    }
}
