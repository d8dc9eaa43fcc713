/*
 * Opens the post author's chat through QuanPostHolder.openProfile when an entity is bound. It then
 * passes statPrefix plus "bigavatar" to PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostAvatarClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostAvatarClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null) {
			QuanPostHolder.openProfile(holder.activity, holder.entity.post);
		}
		PushRegistry.register(holder.statPrefix + "bigavatar");
	}
}
