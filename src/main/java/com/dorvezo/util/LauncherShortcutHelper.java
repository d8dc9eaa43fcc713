package com.dorvezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 桌面快捷方式
 */
public final class LauncherShortcutHelper {

    private static final String PREFS = "launcher_shortcut";
    private static final String KEY_CREATED = "created";

    /**
     * 第一次启动时请求桌面创建指向该界面的快捷方式，以后不再创建
     */
    public static void ensureShortcut(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_CREATED, false)) {
            return;
        }

        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClassName(activity, activity.getClass().getName());

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);

        prefs.edit().putBoolean(KEY_CREATED, true).commit();
    }

}
