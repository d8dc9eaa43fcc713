/*
 * Receives the server's upgrade check result and shows the new-version notification. It does so
 * only when the result is 0 with info present, the user has not postponed the version, and a user
 * is logged in.
 */
package com.dorvezo.bbservice.task;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.notificationbar.UpgradeNotification;
import com.dorvezo.request.upgrade.UpgradeCallback;

final class UpgradeCheckCallback implements UpgradeCallback {

    final UpgradeManager owner;
    
    UpgradeCheckCallback(UpgradeManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onResult(int result, String errorMessage, SelfUpgradeEntity info) {
        if (result == 0 && info != null) {
            // This check reads the upgrade entry stored in the database, not the info passed into
            // this callback.
            if (!UpgradeManager.isUpgradeIgnored()) {
                if (LoginManager.isLoggedIn()) {
                    // 显示“有新版本了”
                    UpgradeNotification.showUpgradeNotification(BiaoBaiApplication.getContext());
                }
            }
        }
    }
}
