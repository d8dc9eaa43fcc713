/*
 * Lazily created singleton whose constructor starts a background thread running ServerStartTask,
 * which serves share requests on a loopback socket. buildJsonpResponse formats the reply that the
 * task writes back to a JSONP caller.
 */
package com.dorvezo.bbservice;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * <P>标题：LocalSocketServer.java</P>
 * <P>功能：本地通信服务</P>
 */
public final class LocalSocketServer {
    /**
     * SingleTon
     */
    private static LocalSocketServer instance = null;

    /**
     * jsonp回调函数名格式
     */
    private static final Pattern CALLBACK_PATTERN = Pattern
            .compile("^[A-Za-z_$][0-9A-Za-z_$]*(\\.[A-Za-z_$][0-9A-Za-z_$]*)*$");

    /**
     * Holds the listening thread once it is started; ServerStartTask sets it back to null when it
     * begins running.
     */
    Thread serverThread = null;

    /**
     * 获取单例
     */
    public static LocalSocketServer getInstance(final Context context) {
        // A null context leaves the instance null and returns null. The context is otherwise
        // unused.
        if (LocalSocketServer.instance == null && context != null) {
            LocalSocketServer.instance = new LocalSocketServer();
        }
        return LocalSocketServer.instance;
    }

    /**
     * <P>方法名称：LocalSocketServer</p>
     * <P>功能描述：构造函数，启动监听线程</p>
     */
    private LocalSocketServer() {
        try {
            Runnable r = new ServerStartTask(this);
            serverThread = new Thread(r);
            serverThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <P>
     * 方法名称：buildJsonpResponse
     * </p>
     * <P>
     * 功能描述：build jsonp格式的相应文本
     * </p>
     */
    static String buildJsonpResponse(String callback, String errMsg) {
        // The callback must be one or more identifiers joined by dots, such as app.onShare, so
        // that it can be placed directly before the parentheses. An empty or non-matching name
        // returns null.
        if (!TextUtils.isEmpty(callback) && CALLBACK_PATTERN.matcher(callback).matches()) {
            try {
                JSONObject json = new JSONObject();
                json.putOpt("error", 0);
                json.putOpt("errmsg", errMsg);
                json.putOpt("data", new JSONObject());
                json.putOpt("time", System.currentTimeMillis());
                // For callback cb and message ok, the result is cb({...}); the object holds error
                // 0, errmsg ok, an empty data object and the current time in milliseconds.
                return callback + "(" + json.toString() + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
