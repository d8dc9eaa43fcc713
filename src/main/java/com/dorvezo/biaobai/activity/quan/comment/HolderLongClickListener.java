/*
 * Long-press handler for a whole comment row; like the content listener, it calls copyComment on
 * its row and returns false.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

final class HolderLongClickListener implements View.OnLongClickListener {
    final CommentListHodlerView holder;
    HolderLongClickListener(CommentListHodlerView view) {
        holder = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentListHodlerView.copyComment(holder);
        return false;
    }
}
