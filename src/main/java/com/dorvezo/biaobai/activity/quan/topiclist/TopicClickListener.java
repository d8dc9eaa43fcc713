/*
 * Opens the post list for the row's bound topic by id and title. bind sets item only when a topic
 * exists, so a cleared row ignores clicks.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class TopicClickListener implements View.OnClickListener {
	final TopicListHodlerView view;

	TopicClickListener(TopicListHodlerView v) {
		view = v;
	}

	@Override
	public final void onClick(View v) {
		boolean hasValue = true;
		if (view.item == null) {
			hasValue = false;
		}

		if (hasValue) {
			ActivityLauncher.openTopicPostList(view.item.topic.topic_id,
					view.item.topic.topic_title);
		}
	}
}
