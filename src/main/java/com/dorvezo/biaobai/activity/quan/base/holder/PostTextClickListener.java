/*
 * Handles taps on the post's text and does the same as a tap on the row root: it opens the comment
 * list for post_src_id with false. It then passes statPrefix plus "postdetail" to
 * PushRegistry.register.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class PostTextClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostTextClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null && holder.entity.post != null) {
			ActivityLauncher.openCommentList(holder.entity.post.post_src_id,
					false);
		}
		
		PushRegistry.register(holder.statPrefix + "postdetail");
	}
}
