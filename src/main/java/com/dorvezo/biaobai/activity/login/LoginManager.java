/*
 * Reads login state from the stored user entity and relays login events through an app-wide
 * broadcast. Each instance registers a receiver that forwards a broadcast's type to a main-looper
 * handler. For example, refreshLoginState sends type 5, which the handler turns into
 * SmsCodeManager.onCountdownFinished, while logout sends type 7. The static getters return false
 * or null when no user entity is stored.
 */
package com.dorvezo.biaobai.activity.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.user.callback.ResultCallback;
import com.dorvezo.notificationbar.NotificationBase;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.util.DeviceHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public final class LoginManager {

	/**
	 * Field initializers run before the constructor body, so both the receiver and the handler it
	 * posts to exist before registration.
	 */
	private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
	Handler handler = new LoginHandler(this, Looper.getMainLooper());
	
	public LoginManager() {
		DeviceHelper.registerActionReceiver(loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
		refreshLoginState();
	}
	
    /**
     * params is sent as an extra, although LoginBroadcastReceiver reads only the type.
     */
    public static void sendLoginBroadcast(int type, int params) {
        Intent intent = new Intent("com.dorvezo.biaobai.user_login_broadcast");
        intent.putExtra("com.dorvezo.biaobai.user_login_broadcast_type", type);
        intent.putExtra("com.dorvezo.biaobai.user_login_broadcast_type_param", params);
        BiaoBaiApplication.getContext().sendBroadcast(intent);
    }

    public static boolean isRegPushEnabled() {
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        return (entity == null) ? false : entity.reg_push;
    }

    public static boolean isLoggedIn() {
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        return (entity == null) ? false : entity.isLogin();
    }

    public static String getUid() {
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        return (entity == null) ? null : entity.uid;
    }

    /**
     * Returns true only when uid parses as a long equal to 11. "11" and "011" pass and "12" fails.
     * Null, empty or non-numeric input returns false.
     */
    public static boolean isXiuXiaoBaiUid(String uid) {
        boolean valid = false;
        if (!TextUtils.isEmpty(uid)) {
            try {
                long number = Long.parseLong(uid);
                valid = (number == 11);
            } catch (Exception e) {
                // ignore, return false
            }
        }
        return valid;
    }

    public static String getPhone() {
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        return (entity == null) ? null : entity.phone;
    }

    public static void logout(boolean requestFromServer) {
        // The entity is read before clearing, so its uid is still available for the server
        // request.
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        try {
            UserDao.clearUserData(BiaoBaiApplication.getContext());
            NotificationBase.cancelAll2();
            // Any failure in local cleanup is swallowed, and the server step still runs.
            LoginManager.sendLoginBroadcast(7, 0);
        } catch (Exception e) {
        }

        try {
            if (requestFromServer) {
                ResultCallback result = new ResultCallback();
                // The request is skipped when there is no network or no stored user.
                if (!Downloader.isNetworkAvailable() || entity == null)
                    return;
    
                String url = "http://api.service.example/an/user/logout?sv=1&";
    
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", entity.uid);
    
                HttpHelper.getAsync(url, params, result);
            }
        } catch (Exception e) {
        }
    }
    
    public static void refreshLoginState() {
        UserEntity entity = UserDao.getUserEntity(BiaoBaiApplication.getContext());
        if (entity == null || !entity.isLogin())
            return;
        sendLoginBroadcast(5, 0);
    }
}
