/*
 * Receives each phone book entry that ContactsReader reads for PhoneListDataManager.loadPhones,
 * and inserts numbers not yet saved for the user into PhoneTable. Every callback returns the
 * manager's cancelled flag to the reader. When reading ends, onFinished rebuilds the rows from the
 * table and sends message 180 to the waiting activity. It also stores "0" under "38_" plus the
 * uid, which lets the next non-forced load reuse the table instead of reading contacts again.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.contacts.ContactCallback;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;

import java.util.List;

final class ContactSyncCallback implements ContactCallback {

	final PhoneListDataManager manager;

	final List contacts;

	final String userId;

	ContactSyncCallback(PhoneListDataManager m, List contacts, String userId) {
		this.manager = m;
		this.contacts = contacts;
		this.userId = userId;
	}

	@Override
	public final boolean onMatch(String phoneNumber, String contactName) {

		if (TextUtils.isEmpty(phoneNumber)
				|| TextUtils.isEmpty(contactName)) {
			return manager.cancelled;
		}

		boolean existed = false;
		// Linear scan of the snapshot loadPhones took just before reading; a number already saved
		// for this user is left as it is. The scan relies on savedPhones having been set.
		for (int i = 0; i < manager.savedPhones.size(); i++) {
			PhoneEntity p = manager.savedPhones.get(i);
			if (p != null && !TextUtils.isEmpty(p.friend_ys_phone)
					&& phoneNumber.equals(p.friend_ys_phone)) {
				existed = true;
				break;
			}
		}

		// if exists update nothing
		if (existed) {
			return manager.cancelled;
		}

		// no exist in local db, put it

		PhoneEntity p = new PhoneEntity();

		// A number matching the friend of a type-4 top item gets phone_status 2, which buildItems
		// leaves out of the list.
		if (!ListUtils.isEmpty(contacts)) {
			boolean exist = false;

			for (int i = 0; i < contacts.size(); i++) {
				MainTabItem e = (MainTabItem) contacts.get(i);

				if (e != null && e.type == 4
						&& e.friend != null
						&& phoneNumber.equals(e.friend.friend_ys_phone)) {
					exist = true;
					break;
				}
			}

			if (exist) {
				p.phone_status = 2;
			}

		}

		p.my_uid = userId;
		p.friend_ys_phone = phoneNumber;
		p.friend_phone_book_name = contactName;
		p.friend_phone_book_name_pinyin = DeviceHelper
				.lookupIndexKey(p.friend_phone_book_name);

		PhoneTable.upsert(p);

		return manager.cancelled;

	}

	@Override
	public final boolean onNoMatch() {
		return manager.cancelled;
	}

	@Override
	public final void onFinished() {
		// buildItems must come first, since the activity reads getListItems as soon as message 180
		// arrives.
		manager.buildItems();
		manager.notifyCallback();

		// label it
		if (!TextUtils.isEmpty(this.userId)) {
			String key = "38_" + userId;
			TypeJsonEntity tje = new TypeJsonEntity();
			tje.key = key;

			Boolean shouldCompare = false;
			tje.value = shouldCompare ? "1" : "0";

			TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), tje);
		}

	}

}
