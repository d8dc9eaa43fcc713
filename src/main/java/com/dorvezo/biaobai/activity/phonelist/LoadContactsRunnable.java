/*
 * Shows the guide dialog for GuideManager's current index and item, with the phone list activity
 * as both context and listener; it is posted 500 ms after the guide-mode list appears.
 */
package com.dorvezo.biaobai.activity.phonelist;

import com.dorvezo.biaobai.dialog.guide.GuideDialog;
import com.dorvezo.biaobai.dialog.guide.GuideManager;

final class LoadContactsRunnable implements Runnable {

	final PhoneListActivity activity;

	LoadContactsRunnable(PhoneListActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		GuideDialog.showGuide(activity, activity, GuideManager.getInstance()
				.getIndex(), GuideManager.getInstance().getCurrent());
	}

}
