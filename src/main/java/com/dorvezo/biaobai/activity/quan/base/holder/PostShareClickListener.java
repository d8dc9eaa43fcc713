/*
 * Starts a share of the bound post through QuanPostHolder.sharePost. It then passes statPrefix
 * plus "share" to PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostShareClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostShareClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null) {
			QuanPostHolder.sharePost(holder.activity, holder.entity.post);
		}
		PushRegistry.register(holder.statPrefix + "share");
	}
}
