/*
 * Holds the one CommentListHeaderView it was built for and returns false, so Android treats the
 * long press as not consumed.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

/**
 * Long presses on the header go to CommentListHeaderView.copyContent.
 */
final class HeaderLongClickListener implements View.OnLongClickListener {
    final CommentListHeaderView header;
    HeaderLongClickListener(CommentListHeaderView view) {
        header = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentListHeaderView.copyContent(header);
        return false;
    }
}
