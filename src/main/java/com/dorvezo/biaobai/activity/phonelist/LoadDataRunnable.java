/*
 * Body of the manager's load thread: runs loadPhones, then clears loadThread so startLoad accepts
 * a new request.
 */
package com.dorvezo.biaobai.activity.phonelist;

final class LoadDataRunnable implements Runnable {

	final PhoneListDataManager manager;

	LoadDataRunnable(PhoneListDataManager m) {
		this.manager = m;
	}

	@Override
	public final void run() {
		manager.loadPhones();
		manager.loadThread = null;
	}

}
