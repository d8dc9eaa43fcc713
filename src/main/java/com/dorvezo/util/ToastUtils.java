package com.dorvezo.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;

/**
 * 提示信息，可以在任意线程调用，空内容不提示
 */
public final class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final int resId) {
        showToastWithDuration(BiaoBaiApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(final String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BiaoBaiApplication.getContext(), text, duration).show();
            }
        });
    }

}
