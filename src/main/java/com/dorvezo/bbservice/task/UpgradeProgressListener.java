/*
 * Maps download progress callbacks to the progress notification. It shows a failure state for the
 * -999 marker, and otherwise updates only when the percentage reaches a new multiple of ten.
 */
package com.dorvezo.bbservice.task;

import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.notificationbar.ProgressNotification;
import com.c.download.ProgressListener;

final class UpgradeProgressListener implements ProgressListener {

    final UpgradeManager owner;
    
    UpgradeProgressListener(UpgradeManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onProgress(boolean finished, long total, long current, Object entity) {
        if (entity != null) {
            try {
                if (total == -999L) {
                    // 更新下载失败
                    ProgressNotification.showDownloadProgress(-999);
                } else {
                    // The percentage uses the entry's size as total, not the total passed in. A
                    // non-SelfUpgradeEntity entity makes the cast throw, and the exception is
                    // swallowed.
                    int currentProgress = UpgradeManager.calculateProgressPercent(finished, ((SelfUpgradeEntity) entity).size, current);
                    // Example: 37% gives step 3, and with owner.progress at 2 the notification
                    // shows 37. Later calls at 38% or 39% are skipped. The first call after a
                    // reset to -1 always shows.
                    int tempProgress = currentProgress / 10;
                    if (tempProgress > owner.progress) {
                        String logString = String.valueOf(owner.progress);
                        owner.progress = tempProgress;
                        // 显示自升级进度条
                        ProgressNotification.showDownloadProgress(currentProgress);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
