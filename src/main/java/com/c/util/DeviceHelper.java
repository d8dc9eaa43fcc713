package com.c.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 设备、广播、剪贴板、电话号码等常用方法
 */
public final class DeviceHelper {

    /** GB2312一级汉字（按拼音排序）各声母的起始编码，最后一项为结束编码 */
    private static final int[] GB_LETTER_CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
            54481, 55290 };
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    // ---------------------------------------------------------------- 广播

    public static void registerActionReceiver(final BroadcastReceiver receiver, final String action) {
        if (receiver != null && !TextUtils.isEmpty(action)) {
            BiaoBaiApplication.getContext().registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public static void unregisterActionReceiver(final BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                BiaoBaiApplication.getContext().unregisterReceiver(receiver);
            } catch (Exception ex) {
                // 未注册过
            }
        }
    }

    public static void sendBroadcastAction(final String action) {
        if (!TextUtils.isEmpty(action)) {
            BiaoBaiApplication.getContext().sendBroadcast(new Intent(action));
        }
    }

    // ---------------------------------------------------------------- 应用、设备

    /**
     * 指定包名的应用是否在最前面
     */
    public static boolean isAppInForeground(final String packageName) {
        try {
            ActivityManager am = (ActivityManager) BiaoBaiApplication.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getPackageName().equals(packageName);
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return false;
    }

    public static String getVersionCodeString(final Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception ex) {
            return "0";
        }
    }

    public static String getVersionName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * SIM卡序列号的MD5，取不到时返回null
     */
    public static String getSimSerialHash() {
        try {
            TelephonyManager tm = (TelephonyManager) BiaoBaiApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return FileMd5Utils.getMd5(tm.getSimSerialNumber());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String generateRandomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 文件内容的MD5与给定值相同（不区分大小写）
     */
    public static boolean verifyFileChecksum(final String path, final String md5) {
        final String fileMd5 = FileMd5Utils.getFileMd5(path);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    public static void installApk(final Context context, final String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 让其他应用（例如安装程序）也能读取该文件或目录
     */
    public static void makeExecutable(final String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            file.setReadable(true, false);
            file.setExecutable(true, false);
        }
    }

    public static void openWeChat(final Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void applyWindowPolicy(final Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    // ---------------------------------------------------------------- 电话号码

    /**
     * 11位、以1开头的手机号
     */
    public static boolean isValidPhoneNumber(final String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 手机号按3-4-4分组显示，其他内容原样返回
     */
    public static String formatPhoneNumber(final String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
        }
        return phone;
    }

    // ---------------------------------------------------------------- 拼音索引

    /**
     * 名字的索引键：汉字取拼音首字母，英文字母转大写，其他字符原样保留
     */
    public static String lookupIndexKey(final String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch < 128) {
                sb.append(Character.toUpperCase(ch));
            } else {
                sb.append(pinyinInitial(ch));
            }
        }
        return sb.toString();
    }

    private static char pinyinInitial(final char ch) {
        try {
            byte[] b = String.valueOf(ch).getBytes("GB2312");
            if (b.length == 2) {
                int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_LETTER_CODES[i] && code < GB_LETTER_CODES[i + 1]) {
                        return GB_LETTERS.charAt(i);
                    }
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return ch;
    }

    public static String toIndexLetter(final char letter) {
        return String.valueOf(letter);
    }

    // ---------------------------------------------------------------- 剪贴板

    public static boolean copyToClipboard(final String text) {
        try {
            ClipboardManager cm = (ClipboardManager) BiaoBaiApplication.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static String readClipboard() {
        try {
            ClipboardManager cm = (ClipboardManager) BiaoBaiApplication.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                return clip.getItemAt(0).getText().toString();
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return null;
    }

    // ---------------------------------------------------------------- 提示

    /**
     * 左右抖动输入框并提示文字
     */
    public static void shakeViewWithResId(final View view, final int resId) {
        shakeViewWithMessage(view, BiaoBaiApplication.getContext().getString(resId));
    }

    /**
     * 左右抖动输入框，message不为空时提示
     */
    public static void shakeViewWithMessage(final View view, final String message) {
        if (view != null) {
            TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setDuration(700L);
            shake.setInterpolator(new CycleInterpolator(7));
            view.startAnimation(shake);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

}
