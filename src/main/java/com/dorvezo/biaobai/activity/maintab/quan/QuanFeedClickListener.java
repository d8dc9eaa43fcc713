/*
 * Handles a tap on the friends entry: opens the friend stream, registers "quan_feed", hides the
 * entry's left icon and, when a config is loaded, zeroes show_friend_quan_red_point and saves it
 * through QuanConfigLoader. The saved flag means updateQuanConfig keeps that icon hidden.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.maintab.QuanConfigLoader;
import com.dorvezo.push.PushRegistry;

final class QuanFeedClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanFeedClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openFriendStream();
		PushRegistry.register("quan_feed");

		fragment.feedEntry.setLeftIconVisible(false);

		if (fragment.quanConfig != null) {
			fragment.quanConfig.show_friend_quan_red_point = 0;
			QuanConfigLoader.saveQuanConfig(null, fragment.quanConfig);
		}

	}

}
