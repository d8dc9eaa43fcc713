package com.dorvezo;

import android.app.Application;
import android.content.Context;

import com.app.cache.ApkCache;
import com.app.cache.IconCache;
import com.app.cache.ImageCache;
import com.app.cache.OtherCache;
import com.app.cache.ThumbCache;
import com.dorvezo.bbservice.BiaoBaiService;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.push.PushManager;

/**
 * 应用入口：保存全局Context，初始化缓存、登录管理和后台服务
 */
public class BiaoBaiApplication extends Application {

    private static Context context = null;

    private static LoginManager loginManager = null;

    /**
     * 统计是否已经初始化
     */
    public static boolean initialized = false;

    public static Context getContext() {
        return context;
    }

    public static LoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * 开启统计（TestinAgent、EventTracker、PushRegistry在initialized之后才记录）。
     * onlyWhenLoggedIn为true时（界面创建时）只在用户已登录后才开启，
     * 为false时（登录、注册、获取验证码、登录成功）直接开启。
     */
    public static void initAnalytics(boolean onlyWhenLoggedIn) {
        if (initialized || context == null) {
            return;
        }
        if (onlyWhenLoggedIn && !LoginManager.isLoggedIn()) {
            return;
        }
        initialized = true;
    }

    /**
     * 启动推送服务
     */
    public static void initPush() {
        PushManager.registerPushService();
        PushManager.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        ApkCache.initialize(this);
        IconCache.initialize(this);
        ImageCache.initialize(this);
        OtherCache.initialize(this);
        ThumbCache.initialize(this);

        loginManager = new LoginManager();

        BiaoBaiService.startService(this);
    }
}
