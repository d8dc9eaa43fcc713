/*
 * Handles a tap on the mine entry of QuanFragment: calls ActivityLauncher.openMeCreateStream and
 * registers the "quan_mypost" key with PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class QuanMyPostClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanMyPostClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openMeCreateStream();
		PushRegistry.register("quan_mypost");
	}

}
