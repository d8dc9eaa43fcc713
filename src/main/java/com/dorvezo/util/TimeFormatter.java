package com.dorvezo.util;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示（参数均为毫秒）
 */
public final class TimeFormatter {

    /**
     * 聊天时间标签：今天只显示时分，今年显示月日时分，更早的显示年月日时分
     */
    public static String formatDateLabel(final long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        String pattern;
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * 距现在多久（分钟、小时、天），调用方在后面加“前”
     */
    public static String formatTimeAgo(final long timeMs) {
        long minutes = Math.max(1, (System.currentTimeMillis() - timeMs) / 60000L);
        if (minutes < 60) {
            return BiaoBaiApplication.getContext().getString(R.string.time_ago_minutes, minutes);
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return BiaoBaiApplication.getContext().getString(R.string.time_ago_hours, hours);
        }
        return BiaoBaiApplication.getContext().getString(R.string.time_ago_days, hours / 24);
    }

}
