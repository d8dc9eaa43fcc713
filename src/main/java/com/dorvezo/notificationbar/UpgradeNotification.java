/*
 * Posts the app-upgrade notification built from the upgrade info stored in the database, and lets
 * callers remove it. The title and text come from that info, the click broadcast carries type 2,
 * and the id is the hash of a fixed string that the cancel method also uses. Whether or not
 * anything is posted, both normal-show flags are set and a menu red-point broadcast is sent.
 */
package com.dorvezo.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.NormalShowSettings;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;

/** 升级通知栏 */
public final class UpgradeNotification extends NotificationBase {
    private UpgradeNotification(Context aContext) {
        super(aContext);
    }

    /**
     * 显示升级通知栏
     */
    public static void showUpgradeNotification(Context context) {
        if (context == null) {
            return;
        }

        UpgradeNotification upgradeNotification = new UpgradeNotification(context);
        // This is null when no upgrade info is stored; in that case nothing is posted, but the
        // flags and broadcast below still run.
        SelfUpgradeEntity upgradeInfo = SelfUpgradeEntity.getUpgradeInfoFromDb();

        // check.
        if (upgradeNotification.context == null || notificationManager == null || upgradeInfo == null) {
            // do nothing.
        } else {
            // id
            int noitfyId = "com.dorvezo.biaobai.selfupgrade.notification".hashCode();

            Notification notification = null;
            if (upgradeNotification.context != null && notificationManager != null) {
                // Notification.
                notification = upgradeNotification.createNotification(noitfyId,
                                                                      2,
                                                                      upgradeInfo.t_title, upgradeInfo.t_info);
            }

            // 显示
            if (notification != null) {
                notificationManager.notify(noitfyId, notification);
            }
        }

        // 一般显示的标记为true
        NormalShowSettings.setNormalShow(true);
        NormalShowSettings.setNormalShowAlt(true);

        // 通知
        MainTabActivity.sendMenuRedPointBroadcast(context);
    }

    /**
     * 取消“升级”的通知
     */
    public static void cancelUpgradeNotification(Context context) {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same fixed string as showUpgradeNotification, so only the upgrade
            // notification is removed.
            nm.cancel("com.dorvezo.biaobai.selfupgrade.notification".hashCode());
        }
    }
}
