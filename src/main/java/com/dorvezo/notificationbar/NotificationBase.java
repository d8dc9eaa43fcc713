/*
 * Base for the app's status-bar notifications. Subclasses create an instance with a Context, call
 * buildNotification for a template, then set the icon, time and click intent before posting
 * through the shared NotificationManager. The template applies the user's alert settings. Inside
 * the configured quiet period it carries no sound, vibration or light defaults. Otherwise lights
 * are always on, and sound or vibration are added only if more than three seconds have passed
 * since the previous non-muted build. createNotification wraps this into a standard-layout
 * notification whose click sends a broadcast tagged with a notification type.
 */
package com.dorvezo.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.setting.DayTime;

import java.util.Date;

/** 通知栏 */
public class NotificationBase {

    /**
     * Static, so it is shared by every subclass and instance; it is set by the first constructor
     * that receives a non-null Context and stays null until then, which is why callers check it
     * before posting.
     */
    protected static NotificationManager notificationManager = null;
    /** 上次弹通知栏的时间（毫秒） */
    private static long lastNotifyTime = 0L;
    protected Context context = null;

    /** 构造 */
    public NotificationBase(Context aContext) {
        this.context = aContext;
        if (this.context != null && notificationManager == null) {
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 取消通知栏显示
     */
    public static void cancelAll2() {
        NotificationManager nm = (NotificationManager) BiaoBaiApplication
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whatever its id: chat, upgrade and
        // download progress alike.
        nm.cancelAll();
    }

    /**
     * 构造一个Notification
     */
    protected Notification buildNotification() {
        // 用于最终返回的Notification
        Notification notification = new Notification();

        // 默认图标
        notification.icon = R.drawable.tab_chat_selected_xml;

        // 时间戳先置0
        notification.when = 0;

        // 点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 是否触发静音
        boolean muteBoolean = false;

        // 声音和震动
        SettingConfig config = new SettingConfig(true, false);

        // 开启时检查静音时间段
        if (config.isMessageAlertOn()) {
            // 静音时间段
            DayTime beginTime = config.getAlertBegin();
            DayTime endTime = config.getAlertEnd();
            if (beginTime != null && endTime != null) {
                // 当前时间
                Date now = new Date();
                // Hour and minute of the current local time, compared below against the
                // quiet-period bounds.
                int hour = now.getHours();
                int minute = now.getMinutes();
                // 静音结束
                int jiajHour = endTime.hour;
                // jiajHour is the end hour, moved 24 hours later when the period crosses midnight,
                // that is when the start is later in the day than the end. Example: 22:00 to 07:00
                // gives jiajHour 31, while 13:00 to 14:00 keeps 14. An equal start and end stays
                // unshifted, so only that single minute is muted.
                if (beginTime.hour > endTime.hour) {
                    jiajHour = endTime.hour + 24;
                } else if (beginTime.hour == endTime.hour) {
                    if (beginTime.minute > endTime.minute) {
                        jiajHour = endTime.hour + 24;
                    } else if (beginTime.minute == endTime.minute) {
                    } else {
                        if (beginTime.minute < endTime.minute) {
                        }
                    }
                } else {
                    if (beginTime.hour < endTime.hour) {
                    }
                }

                // 跨过零点时，早于开始时间的当前时间按次日计算
                if (jiajHour >= 24
                        && (hour < beginTime.hour || (hour == beginTime.hour && minute < beginTime.minute))) {
                    // Across midnight, a time before the start belongs to the next day. With 22:00
                    // to 07:00, the time 02:30 becomes hour 26, which lies between 22 and 31 and
                    // is muted; 12:00 becomes 36, which is past 31, so it is not muted.
                    hour += 24;
                }

                // 判断
                boolean firstMark = false;
                boolean secondMark = false;
                // firstMark means now is at or after the start; secondMark means now is at or
                // before the end, with the end minute included. Both must hold for the
                // notification to be muted.
                if (hour == beginTime.hour && minute >= beginTime.minute) {
                    firstMark = true;
                } else if (hour > beginTime.hour) {
                    firstMark = true;
                }
                if (hour == jiajHour && minute <= endTime.minute) {
                    secondMark = true;
                } else if (hour < jiajHour) {
                    secondMark = true;
                }

                if (firstMark && secondMark) {
                    muteBoolean = true;
                }
            }
        }

        // 如果有静音
        if (muteBoolean) {
        } else {
            // 只要距离上一个通知大于3秒
            long timeNow = System.currentTimeMillis();
            // The timestamp is updated on each non-muted build, even when sound and vibration are
            // skipped. A burst of messages arriving less than three seconds apart therefore stays
            // silent after the first.
            boolean dayu = timeNow - NotificationBase.this.lastNotifyTime > 3 * 1000;
            NotificationBase.this.lastNotifyTime = timeNow;
            if (dayu) {
                // 是否要声音
                if (config.isVoiceOn()) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                }
                // 是否震动
                if (config.isShakeOn()) {
                    // 设置震动（需要VIBRATE权限）
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
            }

            // 指示灯总是亮的
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }

        // A muted result keeps only the icon, the zero timestamp and the auto-cancel flag, with no
        // defaults.
        return notification;
    }

    /**
     * 创建
     */
    protected final Notification createNotification(int aNoitfyId, int aNotifyType, String aTitle, String aContent) {
        // title.
        if (TextUtils.isEmpty(aTitle)) {
            // Null is returned and nothing is posted when the title or content is empty; callers
            // check for null before calling notify.
            return null;
        }

        // 内容
        if (TextUtils.isEmpty(aContent)) {
            return null;
        }

        // Intent.
        Intent intent = new Intent("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
        // Receivers tell notification kinds apart by this extra. In the shown callers it is 1 for
        // chat, 2 for upgrade and 3 for download progress. Using the notification id as the
        // request code gives each notification its own PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one.
        intent.putExtra("com.dorvezo.biaobai.notification_type", aNotifyType);
        // 点击时发送的广播
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, aNoitfyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // build.
        Notification notification = this.buildNotification();
        if (notification == null) {
            return null;
        }

        // The template's icon and zero time are replaced here by the notification-bar icon and the
        // posting time.
        notification.icon = R.drawable.notification_bar_icon_xml;
        notification.when = System.currentTimeMillis();
        // Fills the platform's standard layout with the title and content and sets the click
        // intent.
        notification.setLatestEventInfo(BiaoBaiApplication.getContext(), aTitle, aContent, pendingIntent);

        return notification;
    }

}
