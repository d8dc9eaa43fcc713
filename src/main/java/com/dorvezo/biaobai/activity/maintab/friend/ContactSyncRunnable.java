package com.dorvezo.biaobai.activity.maintab.friend;

import com.dorvezo.contacts.ContactsReader;

import java.util.ArrayList;

final class ContactSyncRunnable implements Runnable {

	final ContactSyncTask task;

	ContactSyncRunnable(ContactSyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.phoneMd5s = new ArrayList<String>();
		// The task is the reader's callback; it uploads and reports in onFinished.
		ContactsReader.readContacts(task);
		task.thread = null;
	}
}
