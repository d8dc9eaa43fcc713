/*
 * Handles a tap on the topics entry of QuanFragment: calls ActivityLauncher.openTopicList and
 * registers the "quan_topic" key with PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class QuanTopicClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanTopicClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openTopicList();
		PushRegistry.register("quan_topic");
	}

}
