/*
 * Loads the logged-in user's phone contacts and turns them into rows for PhoneListActivity.
 * startLoad runs loadPhones on one background thread, which either reuses rows already saved in
 * PhoneTable or reads the phone book through ContactsReader. ContactSyncCallback then inserts new
 * numbers and, when reading ends, calls buildItems and notifyCallback. buildItems groups entries
 * under index-letter rows and ends with a refresh footer. The activity reads the rows through
 * getListItems once message 180 arrives.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.contacts.ContactCallback;
import com.dorvezo.contacts.ContactsReader;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public final class PhoneListDataManager {

	private static PhoneListDataManager instance = null;

	/**
	 * Non-null while a load runs; startLoad refuses new work until LoadDataRunnable clears it.
	 */
	Thread loadThread = null;
	
	/**
	 * Returned to ContactsReader by every ContactSyncCallback method; set by cancel, cleared by
	 * startLoad and reset.
	 */
	boolean cancelled = false;
	
	private List<PhoneEntity> cachedPhones = null;
	
	/**
	 * Table snapshot taken before a phone book read, so ContactSyncCallback can skip numbers
	 * already saved; buildItems clears it.
	 */
	List<PhoneEntity> savedPhones = null;
	
	private List<PhoneListItem> listItems = null;
	
	private Handler callback = null;
	
	private boolean forceReload = false;

	public static PhoneListDataManager getInstance() {
		if (instance == null) {
			instance = new PhoneListDataManager();
		}
		return instance;
	}

	Runnable loadTask = new LoadDataRunnable(this);
	
	public final List<PhoneListItem> getListItems() {
		return listItems;
	}

	public final List<PhoneEntity> getCachedPhones() {
		return cachedPhones;
	}
	
	public final void cancel() {
		// Drops the handler so no message reaches a destroyed activity; the running thread is not
		// interrupted.
		this.cancelled = true;
		this.callback = null;
		this.forceReload = false;
	}
	
	final void notifyCallback() {
		Handler h = callback;
		if (h != null) {
			h.sendEmptyMessage(180);
			// Cleared after sending, so each startLoad delivers at most one message.
			callback = null;
		}
	}
	
	public final void reset() {
		this.cachedPhones = null;
		this.listItems = null;
		this.cancelled = false;
		this.forceReload = false;
		this.callback = null;
	}
	
	public final void startLoad(Handler h, boolean forceReload) {
		// One load at a time; a null handler or a busy thread makes the call return without doing
		// anything.
		if (loadThread == null) {
			if (h != null) {
				try {
					this.cancelled = false;
					this.forceReload = forceReload;
					this.callback = h;
					this.loadThread = new Thread(loadTask);
					this.loadThread.start();
				} catch (Exception e) {
				}
			}
		}
	}

	final void buildItems() {
		savedPhones = null;
		this.cachedPhones = PhoneTable.getPhonesByUid(LoginManager.getUid());
		this.listItems = new ArrayList<PhoneListItem>();

		if (!ListUtils.isEmpty(this.cachedPhones)) {

			char firstC = ' ';
			for (int i = 0; i < this.cachedPhones.size(); i++) {
				PhoneEntity p = (PhoneEntity) this.cachedPhones.get(i);
				if (p != null
						&& !TextUtils.isEmpty(p.friend_phone_book_name_pinyin)
						&& p.phone_status != 2) {

					char c = p.friend_phone_book_name_pinyin.charAt(0);
					// Headers mark changes between consecutive entries: keys starting a, a, b give
					// header A, two contacts, header B, one contact.
					if (firstC != c) {
						firstC = c;

						PhoneListItem item = new PhoneListItem();

						// Any character that is not an ASCII letter, such as a digit, is grouped
						// under '#'.
						char upper = Character.toUpperCase(c);
						if ("QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm"
								.indexOf(upper) == -1) {
							upper = '#';
						}
						item.type = 1;
						item.label = DeviceHelper.toIndexLetter(upper);

						this.listItems.add(item);
					}

					PhoneListItem item = new PhoneListItem();
					item.type = 2;
					item.phone = p;
					this.listItems.add(item);
				}
			}

		}

		removeDuplicateHeaders();

		// No shown contacts (none saved, or all with status 2 or no index key) gives one
		// placeholder row; the footer follows in every case.
		if (ListUtils.isEmpty(this.listItems)) {
			PhoneListItem header = new PhoneListItem();
			header.type = 3;
			this.listItems.add(header);
		}
		
		PhoneListItem inviteItem = new PhoneListItem();
		inviteItem.type = 4;
		this.listItems.add(inviteItem);

	}
	
	/**
	 * Removes a header directly followed by another header (the earlier one goes) and a header in
	 * last position. For example, [H1, H2, C] becomes [H2, C]: at i=1, index 0 is removed and i
	 * steps back, so H2 is tracked at index 0. buildItems ignores the result.
	 */
	private boolean removeDuplicateHeaders() {
		if (!ListUtils.isEmpty(listItems)) {

			int preH = -1;
			for (int i = 0; i < listItems.size(); i++) {
				PhoneListItem l = (PhoneListItem) listItems.get(i);
				if (l != null && l.type == 1) {
					if (preH == -1) {
						preH = i;
					} else {
						if (preH + 1 == i) {
							// 重复
							listItems.remove(preH);
							i--;
						} else {
							preH = -1;
						}
					}

					if (i == listItems.size() - 1) {
						listItems.remove(i);
						break;
					}
				} else {
					preH = -1;
				}
			}

			return ListUtils.isEmpty(listItems);
		}

		return true;
	}

	public final void forceRefresh() {
		this.forceReload = true;
		loadPhones();
	}
	
	final void loadPhones() {

		boolean shouldCompare = true;

		String currentUid = LoginManager.getUid();

		if (!this.forceReload) {
			if (!TextUtils.isEmpty(currentUid)) {
				String key = "38_" + currentUid;
				TypeJsonEntity tje = TypeJsonDao.getEntity(
						BiaoBaiApplication.getContext(), key);
				// Any stored value other than 1 (onFinished writes 0) reuses the table, while no
				// entry or an empty value reads the phone book. A non-numeric value makes parseInt
				// throw NumberFormatException.
				if (tje != null && !TextUtils.isEmpty(tje.value)
						&& Integer.parseInt(tje.value) != 1) {
					shouldCompare = false;
				}
			} else {
				shouldCompare = false;
			}

			if (!shouldCompare) {
				// Rows built by an earlier load are delivered again without touching the database.
				if (!ListUtils.isEmpty(cachedPhones)) {
					// 通知界面更新
					notifyCallback();
					return;
				}

				// 生成列表并通知界面更新
				buildItems();
				// After rebuilding from the table, only an empty table falls through to a phone
				// book read.
				if (!ListUtils.isEmpty(cachedPhones)) {
					notifyCallback();
					return;
				}
			} else {
				// Old results are cleared so getListItems returns null until the read finishes.
				cachedPhones = null;
				listItems = null;
			}	
		} else {
			cachedPhones = null;
			listItems = null;
		}
		
		savedPhones = PhoneTable.getPhonesByUid(LoginManager.getUid());

		// Passed so that numbers of type-4 top items are stored with status 2 and kept out of the
		// list.
		List<MainTabItem> contacts = MainTabSessionManager.getInstance()
				.getTopItems();
		
		ContactCallback callback = new ContactSyncCallback(this, contacts, currentUid);

		ContactsReader.readContacts(callback);
	}
}
