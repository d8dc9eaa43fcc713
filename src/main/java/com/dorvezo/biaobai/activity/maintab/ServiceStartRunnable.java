/*
 * When run, shows the upgrade dialog through UpgradeManager, using the held activity as its host.
 */
package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.bbservice.task.UpgradeManager;

final class ServiceStartRunnable implements Runnable {
    
    final MainTabActivity activity;
    
    ServiceStartRunnable(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        UpgradeManager.showUpgradeDialog(activity);
    }
}
