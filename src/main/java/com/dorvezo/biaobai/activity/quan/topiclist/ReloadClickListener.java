/*
 * Click handler for the reload view that restarts the topic list through the activity's refresh.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final QuanTopicListActivity activity;

	ReloadClickListener(QuanTopicListActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.refresh();
	}

}
