/*
 * Click handler that asks the owning activity to praise its post, then registers the "post_like"
 * tag with PushRegistry.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class LikeClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    LikeClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        activity.praisePost();
        PushRegistry.register("post_like");
    }
}
