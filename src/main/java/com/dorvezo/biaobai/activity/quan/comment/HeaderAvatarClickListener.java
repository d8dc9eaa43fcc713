/*
 * Click handler for the avatar block in the comment page header. It opens the post author's
 * profile through QuanPostHolder only when the header has a bound post, and registers
 * "post_bigavatar" with PushRegistry on every click, bound or not.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.biaobai.activity.quan.base.holder.QuanPostHolder;
import com.dorvezo.push.PushRegistry;

/**
 * 头部头像点击事件
 */
final class HeaderAvatarClickListener implements View.OnClickListener {

    final CommentListHeaderView header;
    HeaderAvatarClickListener(CommentListHeaderView header) {
        this.header = header;
     }

	@Override
	public final void onClick(View v) {
		if(header.post != null) {
			QuanPostHolder.openProfile(header.activity, header.post);
		}
		PushRegistry.register("post_bigavatar");

	}

}
