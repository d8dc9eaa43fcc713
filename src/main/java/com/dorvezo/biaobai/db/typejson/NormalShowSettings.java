/*
 * Decides whether normal show is on, and caches the answer in t5 as the JSON {"normal_show":0 or
 * 1} under "14_" plus the login phone. isNormalShowEnabled reads this cache. When the cache is
 * empty, or holds 1, applyNormalShow recomputes the answer from UpgradeManager and writes it back
 * through setNormalShow. A cached 0 is returned as false without recomputing, so it stays until
 * something rewrites the key. setNormalShowAlt writes the same JSON under a "15_" key, which
 * isNormalShowEnabled does not read.
 */
package com.dorvezo.biaobai.db.typejson;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.bbservice.task.UpgradeManager;

import org.json.JSONObject;

/**
 * 判断是否展示表白
 *
 */
public final class NormalShowSettings {

    /**
     * 判断是否展示普通表白
     *
     * @return
     */
    public static boolean isNormalShowEnabled() {
        boolean normalShow = false;
        // A logged-out user always gets false, and nothing is read or cached.
        if (!LoginManager.isLoggedIn()) {
            return false;
        }

        SettingConfig config = new SettingConfig(false, true);
        // With the service setting off, the answer is true and the cache is neither read nor
        // written.
        if (!config.isServiceOn()) {
            return true;
        }

        boolean can = false;
        String phone = LoginManager.getPhone();
        String key = "14_" + phone;
        TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
        String value = null == entity ? null : entity.value;

        // A missing row or empty value, for example on the first call for this phone, is computed
        // and then stored.
        if (TextUtils.isEmpty(value)) {
            normalShow = applyNormalShow(config);
        } else {
            int open = 0;
            try {
                JSONObject jsonObject = new JSONObject(value);
                open = jsonObject.optInt("normal_show", 0);
                // Only an exact 1 triggers a recompute; 0, a missing field or any other number
                // leaves normalShow false.
                if (open == 1) {
                    can = true;
                }

                if (can) {
                    normalShow = applyNormalShow(config);
                }
            } catch (Exception e) {
                // Unparseable JSON is treated like a cached 0: the result is false and the cache
                // is left as it was.
                can = false;
            }
        }

        return normalShow;
    }

    /**
     * 判断是否开启普通表白，主要判断是否需要更新
     *
     * @param config
     * @return
     */
    private static boolean applyNormalShow(SettingConfig config) {
        // config is only checked for null here, and a null config stores and returns false.
        if (null == config) {
            setNormalShow(false);
            return false;
        }

        boolean can = false;
        boolean ignore = UpgradeManager.isUpgradeIgnored();
        if (ignore) {
            // 忽略升级
            can = false;
        } else {
            // 判断升级
            can = UpgradeManager.isUpgradeAvailable();
        }

        // The result is written back on every call, so a cached 1 becomes 0 once the upgrade is
        // ignored or isUpgradeAvailable returns false.
        if (can) {
            setNormalShow(true);
        } else {
            setNormalShow(false);
        }

        return can;
    }

    /**
     * 存储是否要展示普通的表白
     *
     * @param normalShow
     */
    public static void setNormalShow(boolean normalShow) {
        // Failures while building the JSON or saving it are swallowed, and the caller gets no
        // signal.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("normal_show", normalShow ? 1 : 0);
            String value = jsonObject.toString();
            if (!TextUtils.isEmpty(value)) {
                TypeJsonEntity entity = new TypeJsonEntity();
                entity.value = value;
                entity.key = "14_" + LoginManager.getPhone();
                TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 以 key=15 存储 normal_show 标记
     *
     * @param normalShow
     */
    public static void setNormalShowAlt(boolean normalShow) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("normal_show", normalShow ? 1 : 0);
            String value = jsonObject.toString();
            if (!TextUtils.isEmpty(value)) {
                TypeJsonEntity entity = new TypeJsonEntity();
                entity.value = value;
                entity.key = "15_" + LoginManager.getPhone();
                TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
            }
        } catch (Exception e) {
        }
    }

}
