/*
 * Handles a tap on the received-comments entry of QuanFragment: calls
 * ActivityLauncher.openMeCommentStream, then registers the "quan_comment" key with PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class QuanCommentClickListener implements View.OnClickListener {

	final QuanFragment fragment;

	QuanCommentClickListener(QuanFragment q) {
		this.fragment = q;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openMeCommentStream();
		PushRegistry.register("quan_comment");

	}

}
