package com.dorvezo.biaobai.activity.maintab.friend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.contacts.ContactCallback;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.FileMd5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * "More friends": reads the device contacts, stores the new ones as phone-book contacts and
 * uploads the md5 of every number, so the server can tell how many belong to users. The handler
 * gets 191 with that count in arg1, or 200 when the upload fails or the task was cancelled.
 */
public final class ContactSyncTask implements ContactCallback {

	public Thread thread = null;

	public boolean cancelled = false;

	public Handler handler = null;

	public Runnable runnable = new ContactSyncRunnable(this);

	/**
	 * md5 of each number read in the current run.
	 */
	List<String> phoneMd5s = new ArrayList<String>();

	@Override
	public final boolean onMatch(String phone, String name) {
		phoneMd5s.add(FileMd5Utils.getMd5(phone));

		// Contacts already stored keep their entry, session ones included.
		if (!TextUtils.isEmpty(name) && PhoneTable.getPhone(LoginManager.getUid(), phone) == null) {
			PhoneEntity.insertOrUpdateNormalPhoneEntityToDb(null, phone, name, null);
		}
		return cancelled;
	}

	@Override
	public final boolean onNoMatch() {
		return cancelled;
	}

	/**
	 * POST /an/user/uploadContacts with "phones", the md5s joined by commas; the reply content is
	 * {"nums": count of uploaded numbers that belong to users}.
	 */
	@Override
	public final void onFinished() {
		int count = -1;
		if (!cancelled) {
			List<String> md5s = phoneMd5s;
			StringBuilder phones = new StringBuilder();
			for (int i = 0; i < md5s.size(); i++) {
				if (i > 0) {
					phones.append(',');
				}
				phones.append(md5s.get(i));
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("phones", phones.toString());
			HttpResult res = HttpHelper.postSync(BiaoBaiApplication.getContext(),
					"http://api.service.example/an/user/uploadContacts?sv=1&", params);
			if (res != null && res.isSuccess()) {
				try {
					count = new JSONObject(res.content).optInt("nums");
				} catch (Exception e) {
					count = 0;
				}
			}
		}

		Handler h = handler;
		if (!cancelled && h != null) {
			Message m = new Message();
			if (count >= 0) {
				m.what = 191;
				m.arg1 = count;
			} else {
				m.what = 200;
			}
			h.sendMessage(m);
		}
	}
}
