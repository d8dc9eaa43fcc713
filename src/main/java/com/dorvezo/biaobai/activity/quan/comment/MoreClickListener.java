/*
 * Click handler that opens the post menu through QuanPostHolder.showPostMenu, passing the
 * activity's messageHandler together with the loaded post.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.biaobai.activity.quan.base.holder.QuanPostHolder;
import com.dorvezo.push.PushRegistry;

final class MoreClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    MoreClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        // With no content loaded the menu is skipped, but the "post_more" tag is still registered.
        if (activity.content != null) {
            QuanPostHolder.showPostMenu(activity, activity.messageHandler, activity.content.post);
        }
        PushRegistry.register("post_more");
    }
}
