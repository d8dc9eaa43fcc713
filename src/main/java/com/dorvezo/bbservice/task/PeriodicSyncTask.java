/*
 * Runs on the scheduler thread started by DailyCheckInService. When enough time has passed since
 * the last run, it asks UpgradeManager for upgrade info and broadcasts the push re-init action.
 */
package com.dorvezo.bbservice.task;

import com.dorvezo.config.AppCacheConfig;
import com.c.util.DeviceHelper;

/**
 * <p>
 * 定期检查系统更新，并发送重新初始化推送的广播
 * 
 * </p>
 *
 */
public final class PeriodicSyncTask implements Runnable {
    private long lastRunTime = 0;
    private long intervalMs = AppCacheConfig.syncIntervalMs;
    
    public PeriodicSyncTask() {
        lastRunTime = System.currentTimeMillis();
    }
    
    @Override
    public final void run() {
        long current = System.currentTimeMillis();
        // The first gate measures from construction time with the initial sync interval.
        if (current - lastRunTime < intervalMs) {
            return;
        }
        // From now on the gate uses the retry interval, and lastRunTime advances to the current
        // time.
        intervalMs = AppCacheConfig.syncRetryIntervalMs;
        lastRunTime = current;

        // If no other caller has created the manager yet, getInstance(null) creates it without a
        // handler.
        if (UpgradeManager.getInstance(null) != null) {
            UpgradeManager.getInstance(null).requestUpgradeInfo();
        }
        
        DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.reinit_push_broadcast");
    }
}
