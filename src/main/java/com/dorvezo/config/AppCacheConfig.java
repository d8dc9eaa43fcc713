package com.dorvezo.config;

/**
 * 调试开关和各定时任务的间隔
 */
public final class AppCacheConfig {

    /**
     * 调试版本：只处理调试推送，并打开调试检查和提示
     */
    public static final boolean DEBUG = false;

    /**
     * 绑定推送ID失败后再次尝试的等待时间
     */
    public static final long SLEEP_INTERVAL = 30 * 1000L;

    /**
     * 后台定时任务（检查升级、重新初始化推送）第一次执行的间隔，也是定时器的周期
     */
    public static final long syncIntervalMs = 30 * 60 * 1000L;

    /**
     * 后台定时任务以后每次执行的最小间隔
     */
    public static final long syncRetryIntervalMs = 60 * 60 * 1000L;

    /**
     * 回到主界面时，距上次同步超过该时间就重新同步
     */
    public static final long refreshIntervalMs = 10 * 60 * 1000L;

}
