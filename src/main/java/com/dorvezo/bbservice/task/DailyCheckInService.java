/*
 * Submits a once-per-day activity check-in for the logged-in user. checkIn sends a broadcast, and
 * TimeTaskReceiver turns its type extra into a message for CheckInHandler. The handler issues the
 * HTTP request with this object as callback, and onResult stores the success time under "19_" plus
 * the user's phone. The constructor also starts PeriodicSyncTask on a single background scheduler
 * and registers the receiver, so an instance must exist before checkIn's broadcast has any effect.
 */
package com.dorvezo.bbservice.task;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.config.AppCacheConfig;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;
import com.c.util.DeviceHelper;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 用户每日打点相关业务
 * 
 * </p>
 *
 */
@SuppressLint("HandlerLeak")
public final class DailyCheckInService extends ResultCallback {
    /**
     * Because it is bound to the main looper, check-in handling runs on the UI thread, whatever
     * thread sent the broadcast.
     */
    Handler handler = new CheckInHandler(this, Looper.getMainLooper());
    private BroadcastReceiver receiver = new TimeTaskReceiver(this);
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private PeriodicSyncTask periodicTask;
    
    public DailyCheckInService() {
        if (periodicTask == null) {
            try {
                periodicTask = new PeriodicSyncTask();
                long intervalMs = AppCacheConfig.syncIntervalMs;
                // The first run comes one interval after construction, and each later run one
                // interval after the previous run ends. PeriodicSyncTask applies its own time gate
                // on top of this.
                scheduler.scheduleWithFixedDelay(periodicTask, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // 定时任务创建失败时不再重试
            }
        }
        DeviceHelper.registerActionReceiver(receiver, "com.dorvezo.biaobai.time_task_broadcast");
    }
    
    static boolean hasCheckedInToday() {
        String tag = "19_" + LoginManager.getPhone();
        TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), tag);
        // The stored value is epoch milliseconds. A missing or empty value counts as 0, meaning
        // never checked in.
        long lastCheckInMillis = (entity == null || TextUtils.isEmpty(entity.value)) ? 0 : Long.parseLong(entity.value);
        if (lastCheckInMillis != 0) {
            Date current = new Date();
            Date lastCheckInTime = new Date(lastCheckInMillis);
            // Compares the calendar day in the device's local time zone. For example, a check-in
            // at 23:59 yesterday checked at 00:01 today gives different dates, so this returns
            // false.
            if (current.getYear() == lastCheckInTime.getYear() &&
                    current.getMonth() == lastCheckInTime.getMonth() &&
                    current.getDate() == lastCheckInTime.getDate()) {
                String logStr = "今天已经提交了日活打点 " + (current.getYear() + 1900) + "/" + (current.getMonth() + 1) + "/" + current.getDate();
                return true;
            }
        }
        return false;
    }
    
    public static void checkIn() {
        // 检查今天是否已提交启动日活打点。如果没有且已登录，发送打点广播
        try {
            // Both conditions must hold. A logged-out user, or a check-in already made today,
            // takes the else branch.
            if (!hasCheckedInToday() && LoginManager.isLoggedIn()) {
                Intent broadcast = new Intent("com.dorvezo.biaobai.time_task_broadcast");
                broadcast.putExtra("com.dorvezo.biaobai.time_task_broadcast_type", 1);
                BiaoBaiApplication.getContext().sendBroadcast(broadcast);
            } else {
                TypeJsonDao.setDefaultMode(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onResult(HttpResult taskResult) {
        if (taskResult == null || !taskResult.isSuccess()) {
            // 提交日活打点失败
            String logStr = "提交日活打点失败！-------------" + (taskResult == null ? null : taskResult.errorMessage);
            return;
        }
        // 提交日活打点成功，记录提交时间
        
        TypeJsonEntity entity = new TypeJsonEntity();
        entity.key = "19_" + LoginManager.getPhone();
        // The time is saved only on success, so a failed request leaves the day unmarked and a
        // later checkIn tries again. The key uses the phone at result time, which matches the key
        // hasCheckedInToday reads while the same user stays logged in.
        entity.value = String.valueOf(System.currentTimeMillis());
        TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
    }

}
