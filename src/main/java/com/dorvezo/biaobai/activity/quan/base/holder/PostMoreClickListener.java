/*
 * Shows the post's menu through QuanPostHolder.showPostMenu when an entity is bound. It then
 * passes statPrefix plus "more" to PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostMoreClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostMoreClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null) {
			QuanPostHolder.showPostMenu(holder.activity, holder.handler,
					holder.entity.post);
		}
		PushRegistry.register(holder.statPrefix + "more");
	}
}
