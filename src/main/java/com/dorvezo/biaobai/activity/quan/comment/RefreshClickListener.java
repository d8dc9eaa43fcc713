/*
 * Click handler that calls QuanCommentListActivity.onRefresh for any clicked view, without
 * registering a tag.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final QuanCommentListActivity activity;
    RefreshClickListener(QuanCommentListActivity qcla) {
        activity = qcla;
    }

    @Override
    public final void onClick(View view) {
        activity.onRefresh();
    }
}
