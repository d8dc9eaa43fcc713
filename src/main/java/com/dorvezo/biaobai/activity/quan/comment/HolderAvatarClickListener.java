/*
 * Click handler for a comment row's avatar: it calls CommentListHodlerView.openCommenter with its
 * row, then registers the "post_comment_avatar" tag.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class HolderAvatarClickListener implements View.OnClickListener {
    final CommentListHodlerView holder;
    HolderAvatarClickListener(CommentListHodlerView view) {
        holder = view;
    }

    @Override
    public final void onClick(View view) {
        CommentListHodlerView.openCommenter(holder);
        PushRegistry.register("post_comment_avatar");
    }
}
