/*
 * Handles a tap on the received-likes entry of QuanFragment: calls
 * ActivityLauncher.openMeZanStream and registers the "quan_liked" key with PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class QuanLikedClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanLikedClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openMeZanStream();
		PushRegistry.register("quan_liked");

	}

}
