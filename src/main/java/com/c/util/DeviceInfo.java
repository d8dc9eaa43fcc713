/*
 * Exposes build properties and derives a per-device key by joining the telephony device ID, the
 * system serial number and ANDROID_ID, then passing the result to FileMd5Utils.getMd5. Each piece
 * and the final key are cached in static fields once read, so later calls reuse them.
 */
package com.c.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
public final class DeviceInfo {

    /**
     * Build values are read, and the strings lowercased, once when the class loads.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    private static final String product = Build.PRODUCT.toLowerCase();
    public static final String model = Build.MODEL.toLowerCase();
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    private static final String display = Build.DISPLAY.toLowerCase();

    private static String deviceId;

    /**
     * A failed lookup, such as a missing permission or a null context, caches an empty string. A
     * null device ID stays null and is queried again on the next call.
     */
    public static String getDeviceId2(final Context context) {
        if (deviceId == null) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception ex) {
                deviceId = "";
            }
        }

        return deviceId;
    }

    private static String serialNumber;
    private static String androidId;
    private static String deviceKey;

    public static String getDeviceKey(final Context context) {
        if (deviceKey == null) {
            // String concatenation turns any null piece into the text "null", so the key is still
            // built when one source is unavailable.
            String key = getDeviceId2(context) + getSerialNumber();

            final ContentResolver cr = context.getContentResolver();

            if (androidId == null) {
                androidId = Settings.System.getString(cr, Settings.System.ANDROID_ID);
            }

            key += androidId;

            deviceKey = FileMd5Utils.getMd5(key);
        }

        return deviceKey;
    }

    /**
     * Reads the ro.serialno system property by reflection on SystemProperties.get. The Class
     * object passed as receiver is ignored because get is static. Any failure caches an empty
     * string.
     */
    private static String getSerialNumber() {
        if (serialNumber == null) {
            try {
                final Class<?> c = Class.forName("android.os.SystemProperties");
                final Method get = c.getMethod("get", String.class);
                serialNumber = (String) get.invoke(c, "ro.serialno");
            } catch (Exception ex) {
                serialNumber = "";
            }
        }

        return serialNumber;
    }

    public static boolean isIcsOrLater()
    {
        // Ice Cream Sandwich is API level 14.
        return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
