/*
 * Click handler that opens a profile for the current post via QuanPostHolder.openProfile, then
 * registers the "post_chat" tag with PushRegistry.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.biaobai.activity.quan.base.holder.QuanPostHolder;
import com.dorvezo.push.PushRegistry;

final class ChatClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    ChatClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        // content can still be null before the post has loaded; the tag is registered either way.
        if (activity.content != null) {
            QuanPostHolder.openProfile(activity, activity.content.post);
        }
        PushRegistry.register("post_chat");
    }
}
