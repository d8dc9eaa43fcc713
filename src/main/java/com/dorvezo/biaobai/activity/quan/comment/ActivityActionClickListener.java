/*
 * Click handler that closes the owning QuanCommentListActivity by calling its closeActivity,
 * whatever view was clicked.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    ActivityActionClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        activity.closeActivity();
    }
}
