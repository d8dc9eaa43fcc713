package com.dorvezo.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dorvezo.BiaoBaiApplication;
import com.c.util.DeviceHelper;

/**
 * Reads the phone numbers of the device address book. Blocking: call off the main thread.
 * Needs the READ_CONTACTS permission; without it nothing is read and only onFinished runs.
 */
public final class ContactsReader {

	public static void readContacts(ContactCallback callback) {
		if (callback == null) {
			return;
		}

		Context context = BiaoBaiApplication.getContext();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				boolean cancel = false;
				do {
					String phone = normalize(cursor.getString(0));
					String name = cursor.getString(1);
					if (DeviceHelper.isValidPhoneNumber(phone)) {
						cancel = callback.onMatch(phone, name);
					} else {
						cancel = callback.onNoMatch();
					}
				} while (!cancel && cursor.moveToNext());
			}
		} catch (Exception e) {
			e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		callback.onFinished();
	}

	/**
	 * Keeps the digits only and drops the 86 country prefix, so "+86 138-0013-8000" gives
	 * "13800138000".
	 */
	private static String normalize(String number) {
		if (number == null) {
			return null;
		}
		String digits = number.replaceAll("[^0-9]", "");
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return digits;
	}
}
