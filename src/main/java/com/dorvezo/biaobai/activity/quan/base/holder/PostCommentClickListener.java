/*
 * Sends message 320 to the holder's handler, with the post as obj and the row position as arg1,
 * when a post and a handler are present. It then passes statPrefix plus "comment" to
 * PushRegistry.register on every tap.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.os.Message;
import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostCommentClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostCommentClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		if (holder.entity != null) {
			if (holder.entity.post != null && holder.handler != null) {
				Message msg = new Message();
				msg.what = 320;
				msg.obj = holder.entity.post;
				msg.arg1 = holder.position;
				holder.handler.sendMessage(msg);
			}
		}
		PushRegistry.register(holder.statPrefix + "comment");
	}
}
