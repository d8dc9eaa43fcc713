/*
 * Converts settings between JSON and objects. Server settings arrive as JSON whose nested text
 * fields are Base64-encoded, so they are decoded after Gson parsing. Local settings are stored per
 * user in TypeJsonDao under a uid-derived key, which readLocalConfig and saveLocalConfig must
 * build identically. Every method catches its exceptions and returns null or does nothing instead.
 */
package com.dorvezo.biaobai.entity.setting;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.c.util.Base64Helper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SettingCommon {
	/**
	 * Returns null for empty input or any parse or decode failure; only the text fields under ext,
	 * its weixin and qq entries, and address are decoded.
	 */
	public static ServiceSettingEntity readServiceConfigFromJson(String jsonStr) {
		ServiceSettingEntity ret = null;
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				ret = new Gson().fromJson(jsonStr,
						new TypeToken<ServiceSettingEntity>() {
						}.getType());

				if (ret.ext != null) {
					ret.ext.nick = Base64Helper.decodeBase64(ret.ext.nick);
					if (ret.ext.weixin != null) {
						ret.ext.weixin.nick = Base64Helper.decodeBase64(ret.ext.weixin.nick);
						ret.ext.weixin.avatar = Base64Helper.decodeBase64(ret.ext.weixin.avatar);
					}
					if (ret.ext.qq != null) {
						ret.ext.qq.nick = Base64Helper.decodeBase64(ret.ext.qq.nick);
						ret.ext.qq.avatar = Base64Helper.decodeBase64(ret.ext.qq.avatar);
					}
				}

				if (ret.address != null) {
					ret.address.addr_area = Base64Helper.decodeBase64(ret.address.addr_area);
					ret.address.addr_street = Base64Helper.decodeBase64(ret.address.addr_street);
					ret.address.name = Base64Helper.decodeBase64(ret.address.name);
				}

			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * An empty uid falls back to the logged-in user; null comes back when no uid resolves, no row
	 * is stored, its value is empty or parsing fails, so callers must supply defaults themselves.
	 */
	public static LocalSettingEntity readLocalConfig(String uid) {

		LocalSettingEntity ret = null;
		try {
			String json = null;
			if (TextUtils.isEmpty(uid)) {
				uid = LoginManager.getUid();
			}
			if (!TextUtils.isEmpty(uid)) {
				// local settings are stored per user under the "42_" key prefix
				TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "42_" + uid);
				if (entity != null) {
					json = entity.value;
				}
			}
			
			if (!TextUtils.isEmpty(json)) {
				ret = new Gson().fromJson(json,
						new TypeToken<LocalSettingEntity>() {
						}.getType());
			}
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	
	/**
	 * Writes to the same key readLocalConfig reads; a null info or an unresolvable uid writes
	 * nothing, and failures are dropped without notice.
	 */
	public static void saveLocalConfig(String uid, LocalSettingEntity info) {
		try {
			if (null != info) {
				if (TextUtils.isEmpty(uid)) {
					uid = LoginManager.getUid();
				}
				String json = new Gson().toJson(info, new TypeToken<LocalSettingEntity>() {
				}.getType());
				if (!TextUtils.isEmpty(uid)) {
					if (TextUtils.isEmpty(json)) {
						json = "";
					}
					TypeJsonEntity entity = new TypeJsonEntity();
					entity.key = "42_" + uid;
					entity.value = json;
					TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
				}
			}
		} catch (Exception e) {
		}
	}
}
