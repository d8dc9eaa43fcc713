/*
 * On the begin-self-upgrade broadcast, which UpgradeDialogListener sends on confirm, posts message
 * 31 to the manager's handler.
 */
package com.dorvezo.bbservice.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpgradeBroadcastReceiver extends BroadcastReceiver {

    final UpgradeManager manager;
    
    UpgradeBroadcastReceiver(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is dropped when the manager was created without a handler.
        if (intent != null && manager.handler != null) {
            manager.handler.sendEmptyMessage(31);
        }
    }
}
