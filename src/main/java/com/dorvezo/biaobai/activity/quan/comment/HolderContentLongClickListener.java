/*
 * Long-press handler that copies its row's comment through CommentListHodlerView.copyComment and
 * returns false, leaving the event unconsumed.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

final class HolderContentLongClickListener implements View.OnLongClickListener {
    final CommentListHodlerView holder;
    HolderContentLongClickListener(CommentListHodlerView view) {
        holder = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentListHodlerView.copyComment(holder);
        return false;
    }
}
