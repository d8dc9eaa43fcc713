/*
 * Lazily loads three credential strings into a single static instance and hands them out through
 * static getters. The strings come from the JSON stored under TypeJsonDao key "28". Each getter
 * first calls loadCredentials, so the database is read again on every call until all three values
 * are non-empty.
 */
package com.dorvezo.bbservice.credential;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;

import org.json.JSONObject;

/**
 * <p>
 * 凭据缓存管理类
 * 
 * </p>
 *
 */
public final class CredentialCache {
    private static CredentialCache instance = null;
    private String pushKey = null;
    private String ossAccessKey = null;
    private String ossSecretKey = null;
    
    private static void loadCredentials() {
        if (instance == null) {
            instance = new CredentialCache();
        }
        // optString returns an empty string for a key missing from the JSON. That keeps this check
        // failing and forces another read on the next getter call.
        if (!TextUtils.isEmpty(instance.pushKey) && !TextUtils.isEmpty(instance.ossAccessKey) &&
                !TextUtils.isEmpty(instance.ossSecretKey)) {
            return;
        }
        // If the entity is missing, its value is empty, or the JSON fails to parse, the previous
        // values stay as they were.
        try {
            TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "28");
            String jsonString = entity == null ? null : entity.value;
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                instance.pushKey = json.optString("push_key");
                instance.ossAccessKey = json.optString("oss_ak");
                instance.ossSecretKey = json.optString("oss_sk");
            }
        } catch (Exception e) {
            // 配置解析失败时凭据保持不变
        }
    }
    
    public static String getPushKey() {
        loadCredentials();
        return instance.pushKey;
    }
    
    public static String getOssAccessKey() {
        loadCredentials();
        return instance.ossAccessKey;
    }
    
    public static String getOssSecretKey() {
        loadCredentials();
        return instance.ossSecretKey;
    }
}
