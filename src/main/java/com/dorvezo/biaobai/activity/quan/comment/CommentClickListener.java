/*
 * Click handler that sends empty message 320 to the activity's messageHandler and then registers
 * the "post_comment" tag.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class CommentClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    CommentClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        // When messageHandler is null, only the tag is registered.
        if (activity.messageHandler != null) {
            activity.messageHandler.sendEmptyMessage(320);
        }
        PushRegistry.register("post_comment");
    }
}
