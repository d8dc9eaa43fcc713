/*
 * Click handler on the post header: it calls CommentListHeaderView.showBigImage for its header,
 * then registers the "post_trumbnail" tag.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class HeaderClickListener implements View.OnClickListener {
    final CommentListHeaderView header;
    HeaderClickListener(CommentListHeaderView view) {
        header = view;
    }

    @Override
    public final void onClick(View view) {
        CommentListHeaderView.showBigImage(header);
        PushRegistry.register("post_trumbnail");
    }
}
