/*
 * Opens the post author's chat through QuanPostHolder.openProfile, the same action as the avatar
 * tap. It then passes statPrefix plus "chat" to PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostChatClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostChatClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null) {
			QuanPostHolder.openProfile(holder.activity, holder.entity.post);
		}
		PushRegistry.register(holder.statPrefix + "chat");
	}
}
