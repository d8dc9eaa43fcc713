/*
 * Opens the comment list for the post's post_src_id, passing false, when a post is bound. It then
 * passes statPrefix plus "postdetail" to PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class PostRootClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostRootClickListener(QuanPostHolder h) {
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
