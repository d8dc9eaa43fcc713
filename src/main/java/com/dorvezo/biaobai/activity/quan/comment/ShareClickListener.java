/*
 * Click handler that shares the loaded post through QuanPostHolder.sharePost and then registers
 * the "post_share" tag.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.biaobai.activity.quan.base.holder.QuanPostHolder;
import com.dorvezo.push.PushRegistry;

final class ShareClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    ShareClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        // Sharing is skipped while content is null, but the tag is still registered.
        if (activity.content != null) {
            QuanPostHolder.sharePost(activity, activity.content.post);
        }
        PushRegistry.register("post_share");
    }
}
