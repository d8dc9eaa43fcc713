/*
 * Models one phone-book contact row and writes it to PhoneTable. The two public insert methods
 * differ only in the status constant they pass to insertOrUpdatePhoneToDb. That method builds a
 * fresh entity, fills in missing values and calls PhoneTable.upsert.
 */
package com.dorvezo.biaobai.entity.phone;

import android.text.TextUtils;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.c.util.DeviceHelper;

public class PhoneEntity {
	public static final int PHONE_LOCAL_STATUS_NORMAL = 1;// for usual use
	public static final int PHONE_LOCAL_STATUS_SESSION = 2;// for session

	public String my_uid = null;
	public String friend_ys_phone = null;
	/**
	 * Defaults to 1, the same as PHONE_LOCAL_STATUS_NORMAL.
	 */
	public int phone_status = 1;
	public String friend_phone_book_name = null;
	public String friend_phone_book_name_pinyin = null;
	public String friend_userdata = null;

	public PhoneEntity() {
		super();
	}

	/**
	 * 插入或更新本地普通的phone数据，真实的正常的电话通讯录人。
	 */
	public static void insertOrUpdateNormalPhoneEntityToDb(String my_uid,
			String friend_ys_phone, String friend_phone_book_name,
			String friend_phone_book_name_pinyin) {
		insertOrUpdatePhoneToDb(my_uid, friend_ys_phone,
				friend_phone_book_name, friend_phone_book_name_pinyin,
				PHONE_LOCAL_STATUS_NORMAL);
	}

	/**
	 * 插入或更新本地用作session相关的phone数据。
	 */
	public static void insertOrUpdateSessionPhoneEntityToDb(String my_uid,
			String friend_ys_phone, String friend_phone_book_name,
			String friend_phone_book_name_pinyin) {
		insertOrUpdatePhoneToDb(my_uid, friend_ys_phone,
				friend_phone_book_name, friend_phone_book_name_pinyin,
				PHONE_LOCAL_STATUS_SESSION);
	}

	private static void insertOrUpdatePhoneToDb(String my_uid,
			String friend_ys_phone, String friend_phone_book_name,
			String friend_phone_book_name_pinyin, int phone_local_status) {
		PhoneEntity entity = new PhoneEntity();
		entity.my_uid = my_uid;
		entity.friend_phone_book_name = friend_phone_book_name;
		entity.friend_phone_book_name_pinyin = friend_phone_book_name_pinyin;
		entity.friend_ys_phone = friend_ys_phone;
		entity.phone_status = phone_local_status;

		// An empty owner uid falls back to the logged-in uid from LoginManager, so callers may
		// pass null.
		if (TextUtils.isEmpty(entity.my_uid)) {
			entity.my_uid = LoginManager.getUid();
		}
		// With no pinyin supplied, the index key is derived from the phone-book name via
		// DeviceHelper.lookupIndexKey; a supplied value is kept as it is.
		if (TextUtils.isEmpty(entity.friend_phone_book_name_pinyin)) {
			entity.friend_phone_book_name_pinyin = DeviceHelper
					.lookupIndexKey(friend_phone_book_name);
		}
		// All defaulting must happen before this call, since the completed entity is what gets
		// stored.
		PhoneTable.upsert(entity);
	}

}
