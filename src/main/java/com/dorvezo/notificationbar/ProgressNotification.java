/*
 * Shows and updates the self-upgrade download progress notification through a single, lazily
 * created instance. Each call first removes the upgrade notification. It then cancels the progress
 * notification at 100 or above, shows an error layout for -999, or otherwise shows a progress bar
 * with title and percentage text. Every state is posted under one id derived from a fixed string,
 * so each update replaces the previous one and cancelDownloadProgress can remove it. The
 * overridden buildNotification skips the base class's quiet-period and sound logic, so progress
 * updates carry no sound or vibration defaults.
 */
package com.dorvezo.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

/** 带进度条的通知栏 */
public final class ProgressNotification extends NotificationBase {
    private ProgressNotification(Context aContext) {
        super(aContext);
    }

    /**
     * Created on the first showDownloadProgress call with the application context and reused
     * afterwards.
     */
    private static ProgressNotification instance = null;

    /**
     * 显示下载进度
     */
    public static void showDownloadProgress(final int aProgress) {
        Context context = BiaoBaiApplication.getContext();
        if (context == null) {
            return;
        }

        if (instance == null) {
            instance = new ProgressNotification(context);
        }
        // The base constructor stores the context and, when still unset, the shared manager; both
        // are checked before any work is done.
        if (instance.context == null) {
            return;
        }

        // NotificationManager.
        if (notificationManager == null) {
            return;
        }

        // 取消升级通知
        UpgradeNotification.cancelUpgradeNotification(BiaoBaiApplication.getContext());

        // Progress of 100 or more means the download has finished, so the notification is removed
        // instead of updated.
        if (aProgress >= 100) {// 消失
            ProgressNotification.cancelDownloadProgress();
        } else {
            // 出现
            // id
            int noitfyId = "com.dorvezo.biaobai.selfupgrade_down_progress.notification".hashCode();

            // Notification.
            Notification notification = null;
            if (instance.context != null && notificationManager != null) {
                // RemoteViews.
                RemoteViews remoteViews = null;
                // The value -999 selects the error layout, and no text or progress is set on it.
                if (aProgress == -999) {
                    remoteViews = new RemoteViews(instance.context.getPackageName(),
                            R.layout.ui_widget_progress_notification_error);
                } else {
                    remoteViews = new RemoteViews(instance.context.getPackageName(),
                            R.layout.ui_widget_progress_notification);
                    remoteViews.setTextViewText(R.id.notification_tv0,
                            BiaoBaiApplication.getContext().getString(R.string.update_now_notify_title));
                    remoteViews.setTextViewText(
                            R.id.notification_tv1,
                            String.format(
                                    BiaoBaiApplication.getContext().getString(R.string.update_now_notify_content),
                                    aProgress));
                    // The maximum is 100, so aProgress is a percentage; for example, 42 fills 42
                    // of 100. The false argument keeps the bar determinate.
                    remoteViews.setProgressBar(R.id.notification_pb0, 100, aProgress, false);
                }

                // Notification.
                notification = instance.buildNotification();
                if (notification == null) {
                    return;
                }
                // The custom view replaces the standard layout entirely.
                notification.contentView = remoteViews;

                // PendingIntent.
                Intent intent = new Intent("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
                // Type 3 marks a progress click, and the current progress value is attached as an
                // extra.
                intent.putExtra("com.dorvezo.biaobai.notification_type", 3);
                intent.putExtra("com.dorvezo.biaobai.notification_biao_bai_bc_progress", aProgress);
                // 点击时发送的广播
                PendingIntent pendingIntent = PendingIntent.getBroadcast(instance.context, noitfyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notification.contentIntent = pendingIntent;
            }

            // 显示
            if (notification != null) {
                notificationManager.notify(noitfyId, notification);
            }
        }
    }


    /**
     * 构造一个特别Notification
     */
    @Override
    protected final Notification buildNotification() {
        // 用于最终返回的Notification
        Notification notification = new Notification();

        // 图标
        notification.icon = R.drawable.notification_bar_icon_xml;

        // 时间戳先置0
        notification.when = 0;

        // 点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 返回
        return notification;
    }

    /**
     * 取消“下载进度”的通知栏
     */
    public static void cancelDownloadProgress() {
        NotificationManager nm = (NotificationManager) BiaoBaiApplication
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Hash of the same fixed string used when posting, so only the progress notification is
        // removed.
        nm.cancel("com.dorvezo.biaobai.selfupgrade_down_progress.notification".hashCode());
    }


}
