package com.dorvezo.biaobai.db.phone;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.StringEncryptor;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.util.RequestEncryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录表 t6 的 DAO
 * f1 my_uid, f2 friend_ys_phone (enc), f3 pinyin, f4 phone_status, f5 phone book name,
 * f6 friend_userdata
 */
public final class PhoneTable extends StringEncryptor {

	private static PhoneEntity parseEntity(Cursor cursor) {
		PhoneEntity phone = new PhoneEntity();
		phone.my_uid = cursor.getString(cursor.getColumnIndex("f1"));
		phone.friend_ys_phone = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f2")));
		phone.friend_phone_book_name_pinyin = cursor.getString(cursor.getColumnIndex("f3"));
		phone.phone_status = cursor.getInt(cursor.getColumnIndex("f4"));
		phone.friend_phone_book_name = cursor.getString(cursor.getColumnIndex("f5"));
		phone.friend_userdata = cursor.getString(cursor.getColumnIndex("f6"));
		return phone;
	}

	private static List<PhoneEntity> query(String condition, String[] params, String orderBy) {
		List<PhoneEntity> list = null;
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(BiaoBaiApplication.getContext());
			Cursor cursor = db.query("t6", null, condition, params, null, null, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					list = new ArrayList<PhoneEntity>();
					do {
						list.add(parseEntity(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * The user's phone entries ordered by pinyin key; empty when there are none (ContactSyncCallback
	 * walks the list unchecked).
	 */
	public static List<PhoneEntity> getPhonesByUid(String uid) {
		List<PhoneEntity> list = TextUtils.isEmpty(uid) ? null : query("f1 = ? ", new String[] {uid}, "f3 ASC");
		return list == null ? new ArrayList<PhoneEntity>() : list;
	}

	public static PhoneEntity getPhone(String uid, String phone) {
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(phone)) {
			return null;
		}
		// encrypt() gives the same text for the same phone, so the stored column can be matched.
		List<PhoneEntity> list = query("f1 = ? AND f2 = ? ", new String[] {uid, encrypt(phone)}, null);
		return list == null ? null : list.get(0);
	}

	/**
	 * Updates the entry with the same uid and phone, otherwise inserts one. Empty text fields are
	 * left out, so an update keeps their stored values.
	 */
	public static boolean upsert(PhoneEntity phone) {
		if (phone == null || TextUtils.isEmpty(phone.my_uid) || TextUtils.isEmpty(phone.friend_ys_phone)) {
			return false;
		}
		boolean ok = true;
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(BiaoBaiApplication.getContext());
			String encryptedPhone = encrypt(phone.friend_ys_phone);
			ContentValues values = new ContentValues();
			values.put("f1", phone.my_uid);
			values.put("f2", encryptedPhone);
			if (!TextUtils.isEmpty(phone.friend_phone_book_name_pinyin)) {
				values.put("f3", phone.friend_phone_book_name_pinyin);
			}
			values.put("f4", phone.phone_status);
			if (!TextUtils.isEmpty(phone.friend_phone_book_name)) {
				values.put("f5", phone.friend_phone_book_name);
			}
			if (!TextUtils.isEmpty(phone.friend_userdata)) {
				values.put("f6", phone.friend_userdata);
			}
			String[] params = new String[] {phone.my_uid, encryptedPhone};
			if (db.update("t6", values, "f1 = ? AND f2 = ? ", params) <= 0) {
				db.insert("t6", null, values);
			}
		} catch (Exception e) {
			e.toString();
			ok = false;
		}
		return ok;
	}
}
