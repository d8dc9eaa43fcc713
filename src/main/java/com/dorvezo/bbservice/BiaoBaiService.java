/*
 * Long-running Android service that, when created, marks itself as the process-wide instance and
 * starts push, the loopback share server, chat sending and the upgrade helper. It also registers
 * receivers for notification and login broadcasts. Login broadcasts become messages for the
 * main-looper handler, which the chat sender and upgrade manager also receive. Binding starts the
 * service as well, so bound clients keep it running as a started service, and on destroy it asks
 * to be started again.
 */
package com.dorvezo.bbservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.bbservice.task.DailyCheckInService;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.notificationbar.receiver.NotificationReceiver;
import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public class BiaoBaiService extends Service {

    /**
     * Non-null only between onCreate and onDestroy; startService uses it to tell whether the
     * service is already running.
     */
    private static BiaoBaiService instance = null;
    // 通知栏广播接收器
    private NotificationReceiver notificationReceiver;
    /**
     * Built with this service, so every bind returns the same binder object.
     */
    private final BiaoBaiServiceStub binder = new ServiceStubImpl(this);
    private DailyCheckInService serviceHelper = null;
    ChatMessageSender bizManager = null;
    protected BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
    /**
     * Bound to the main looper, so every message it gets, including those from the login receiver,
     * is handled on the main thread.
     */
    Handler handler = new ServiceHandler(this, Looper.getMainLooper());

    /**
     * 判断服务是否已经开启
     */
    public static BiaoBaiService getInstance() {
        return instance;
    }

    /**
     * <P>
     * 方法名称：startService
     * </p>
     * <P>
     * 功能描述：开启服务
     * </p>
     */
    public static void startService(Context context) {
        // Sends no intent while an instance exists, so repeated calls while running do nothing; a
        // null context is ignored.
        if (instance == null && context != null) {
            context.startService(new Intent(context, BiaoBaiService.class));
        }
    }

    /**
     * <P>
     * 方法名称：onBind
     * </p>
     * <P>
     * 功能描述： 绑定
     * </p>
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Makes the service started as well as bound, so it keeps running after its clients
        // unbind.
        BiaoBaiService.startService(this);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind instead of onBind when clients bind again.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers are built, so getInstance and startService treat the service as
        // running from here on.
        BiaoBaiService.instance = this;
        BiaoBaiApplication.initPush();
        // 本地Socket监听服务以支持分享
        LocalSocketServer.getInstance(BiaoBaiApplication.getContext());
        serviceHelper = new DailyCheckInService();

        // 聊天相关的业务控制器
        bizManager = new ChatMessageSender(this, handler);

        UpgradeManager.getInstance(handler);

        // 动态注册通知栏广播接收器
        if (null == notificationReceiver) {
            notificationReceiver = new NotificationReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
            registerReceiver(notificationReceiver, filter);
        }

        // 注册用户登录广播
        DeviceHelper.registerActionReceiver(loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that the startService call below passes its null check and sends a new
        // start intent.
        BiaoBaiService.instance = null;
        // 再启动一次
        BiaoBaiService.startService(this);
    }

}
