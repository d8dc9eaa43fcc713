package com.dorvezo.biaobai.activity.maintab;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.quan.QuanConfigEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.google.gson.Gson;

/**
 * The circle (quan) counters and red-point flags of a user, kept as JSON under TypeJson key
 * "44_" plus the uid. A null uid means the user logged in now.
 */
public final class QuanConfigLoader {

	/**
	 * Fetches the counters (GET /an/circle/getConfig, reply content {quan_last_time, topic_ctns,
	 * notify_ctns}), keeps the stored red-point flags, saves the result and sends the update
	 * broadcast, whose handler decides the flags. Blocking: call off the main thread. Returns
	 * false when the request or the reply fails.
	 */
	public static boolean syncQuanConfig() {
		HttpResult res = HttpHelper.getSync(BiaoBaiApplication.getContext(),
				"http://api.service.example/an/circle/getConfig?sv=1&", null);
		if (res == null || !res.isSuccess()) {
			return false;
		}

		QuanConfigEntity config = parse(res.content);
		if (config == null) {
			return false;
		}

		QuanConfigEntity saved = loadQuanConfig(null);
		if (saved != null) {
			config.show_xxb_tab_red_point = saved.show_xxb_tab_red_point;
			config.show_notify_red_point = saved.show_notify_red_point;
			config.show_friend_quan_red_point = saved.show_friend_quan_red_point;
		}
		saveQuanConfig(null, config);

		MainTabActivity.sendUpdateQuanConfigBroadcast();
		return true;
	}

	/**
	 * Returns null when nothing is stored for the user or the stored JSON cannot be read.
	 */
	public static QuanConfigEntity loadQuanConfig(String uid) {
		TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), getKey(uid));
		return (entity == null) ? null : parse(entity.value);
	}

	/**
	 * A null config stores nothing.
	 */
	public static void saveQuanConfig(String uid, QuanConfigEntity config) {
		if (config != null) {
			TypeJsonEntity entity = new TypeJsonEntity();
			entity.key = getKey(uid);
			entity.value = new Gson().toJson(config);
			TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), entity);
		}
	}

	private static String getKey(String uid) {
		return "44_" + (TextUtils.isEmpty(uid) ? LoginManager.getUid() : uid);
	}

	private static QuanConfigEntity parse(String json) {
		QuanConfigEntity config = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				config = new Gson().fromJson(json, QuanConfigEntity.class);
			} catch (Exception e) {
				e.toString();
			}
		}
		return config;
	}
}
