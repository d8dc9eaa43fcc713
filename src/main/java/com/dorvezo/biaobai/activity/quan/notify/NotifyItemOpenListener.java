/*
 * Opens the comment list for the post behind a tapped notification row, and records a
 * push-registry event.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.text.TextUtils;
import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class NotifyItemOpenListener implements View.OnClickListener {
	final NotifyListHodlerView view;

	NotifyItemOpenListener(NotifyListHodlerView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// The entity is read when the tap happens, so a recycled row opens whatever it is bound to
		// now. bind leaves it null when the item has no post_id, and then nothing opens.
		if (view.entity != null && !TextUtils.isEmpty(view.entity.post_id)) {
			ActivityLauncher.openCommentList(view.entity.post_id, true);
		}
		// The event is recorded even when nothing was opened.
		PushRegistry.register("notice_list");
	}
}
