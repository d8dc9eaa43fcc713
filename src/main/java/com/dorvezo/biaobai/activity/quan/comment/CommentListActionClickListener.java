/*
 * Click handler that passes every click to QuanCommentListActivity.onTitleClick, whichever view
 * fired it.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

final class CommentListActionClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    CommentListActionClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        activity.onTitleClick();
    }
}
