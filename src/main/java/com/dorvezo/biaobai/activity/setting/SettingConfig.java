/*
 * Holds one account's settings in two parts: a local entity read and saved by SettingCommon under
 * the current uid, and a service entity parsed from JSON kept in TypeJsonDao. loadConfig clears
 * both and rereads whichever parts its flags ask for, so callers reload after stored data changes,
 * as SettingUserLoginInfoActivity does on the update broadcast. Getters return fixed defaults
 * while a part is missing, and saveServiceJson stores new service JSON and announces it.
 */
package com.dorvezo.biaobai.activity.setting;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.setting.AddressEntity;
import com.dorvezo.biaobai.entity.setting.DayTime;
import com.dorvezo.biaobai.entity.setting.LocalSettingEntity;
import com.dorvezo.biaobai.entity.setting.ServiceSettingEntity;
import com.dorvezo.biaobai.entity.setting.SettingCommon;
import com.c.util.DeviceHelper;

public final class SettingConfig {
    public LocalSettingEntity localSetting = null;
    public ServiceSettingEntity serviceSetting = null;
    /**
     * Uid captured at the last loadConfig; setMessageAlert saves under this key rather than a
     * fresh LoginManager.getUid(), so after an account change the config must be reloaded first.
     */
    public String accountKey = null;

    public SettingConfig(boolean loadLocal, boolean loadService) {
        loadConfig(loadLocal, loadService);
    }

    public final void loadConfig(boolean loadLocal, boolean loadService) {
        // Both parts are cleared first, so a part whose flag is false stays null and its getters
        // fall back to defaults.
        localSetting = null;
        serviceSetting = null;
        accountKey = LoginManager.getUid();

        if (loadService || loadLocal) {
            if (loadLocal) {
                localSetting = SettingCommon.readLocalConfig(accountKey);
            }

            if (loadService) {
                String userDetailJson = getServiceJson(accountKey);
                serviceSetting = SettingCommon
                        .readServiceConfigFromJson(userDetailJson);
            }
        }
    }

    /**
     * Null or empty JSON is ignored. Otherwise it is stored for the current uid, then the update
     * broadcast goes out, which SettingUserLoginInfoActivity answers by reloading, followed by the
     * main tab's menu red point broadcast.
     */
    public static void saveServiceJson(String serviceJson) {
        if (!TextUtils.isEmpty(serviceJson)) {
            String accountKey = LoginManager.getUid();
            TypeJsonDao.setUserDetail(accountKey, serviceJson);
            DeviceHelper
                    .sendBroadcastAction("com.dorvezo.biaobai.update_setting_broadcast");
            MainTabActivity.sendMenuRedPointBroadcast(BiaoBaiApplication
                    .getContext());
        }
    }

    /**
     * Reads the entry keyed "41_" plus the uid, e.g. uid "1001" gives "41_1001"; an empty uid or a
     * missing entry yields null.
     */
    private static String getServiceJson(String accountKey) {
        String result = null;
        if (!TextUtils.isEmpty(accountKey)) {
            String userDetailKey = "41_" + accountKey;
            TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication
                    .getContext(), userDetailKey);
            if (entity != null) {
                result = entity.value;
            }
        }
        return result;
    }

    /**
     * Voice and shake default to on when no local part was loaded, while the message alert
     * defaults to off.
     */
    public final boolean isVoiceOn() {
        return (localSetting == null) ? true : localSetting.local_voice_on;
    }

    public final boolean isShakeOn() {
        return (localSetting == null) ? true : localSetting.local_shake_on;
    }

    /**
     * On only when sp equals exactly 1; any other value or a missing service part counts as off.
     */
    public final boolean isServiceOn() {
        return (serviceSetting == null) ? false : (serviceSetting.sp == 1);
    }

    public final boolean isMessageAlertOn() {
        return (localSetting == null) ? false
                : localSetting.local_set_message_alert;
    }

    public final DayTime getAlertBegin() {
        return (localSetting == null) ? null
                : localSetting.local_msg_alert_begin;
    }

    public final DayTime getAlertEnd() {
        return (localSetting == null) ? null : localSetting.local_msg_alert_end;
    }

    /**
     * Creates the local entity and both DayTime bounds on demand, and overwrites all four time
     * fields even when checked is false. It then saves the whole entity under accountKey, storing
     * hours and minutes as given with no range check.
     */
    public final void setMessageAlert(boolean checked, int fromHour,
            int fromMin, int toHour, int toMin) {
        if (localSetting == null) {
            localSetting = new LocalSettingEntity();
        }

        localSetting.local_set_message_alert = checked;
        if (localSetting.local_msg_alert_begin == null) {
            localSetting.local_msg_alert_begin = new DayTime();
        }

        if (localSetting.local_msg_alert_end == null) {
            localSetting.local_msg_alert_end = new DayTime();
        }

        localSetting.local_msg_alert_begin.hour = fromHour;
        localSetting.local_msg_alert_begin.minute = fromMin;
        localSetting.local_msg_alert_end.hour = toHour;
        localSetting.local_msg_alert_end.minute = toMin;

        SettingCommon.saveLocalConfig(accountKey, localSetting);
    }

    public final boolean hasAddress() {
        return (getAddress() != null);
    }

    public final AddressEntity getAddress() {
        return (serviceSetting == null) ? null : serviceSetting.address;
    }

    public final String getNick() {
        return (serviceSetting == null || serviceSetting.ext == null) ? null
                : serviceSetting.ext.nick;
    }

    /**
     * hasQq and hasWeixin test only that the value inside ext is non-null, so an empty string
     * still counts as present.
     */
    public final boolean hasQq() {
        boolean result = false;
        if (serviceSetting != null && serviceSetting.ext != null
                && serviceSetting.ext.qq != null) {
            result = true;
        }
        return result;
    }

    public final boolean hasWeixin() {
        boolean result = false;
        if (serviceSetting != null && serviceSetting.ext != null
                && serviceSetting.ext.weixin != null) {
            result = true;
        }
        return result;
    }
}
