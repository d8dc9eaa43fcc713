/*
 * Handles a tap on the notices entry: opens the notify list, registers "quan_notice", hides the
 * entry's left icon and, when a config is loaded, zeroes show_notify_red_point and saves it
 * through QuanConfigLoader. The saved flag means updateQuanConfig keeps that icon hidden.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.maintab.QuanConfigLoader;
import com.dorvezo.push.PushRegistry;

final class QuanNoticeClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanNoticeClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openNotifyList();
		PushRegistry.register("quan_notice");
		fragment.noticeEntry.setLeftIconVisible(false);
		if (fragment.quanConfig != null) {
			fragment.quanConfig.show_notify_red_point = 0;
			QuanConfigLoader.saveQuanConfig(null, fragment.quanConfig);
		}

	}

}
