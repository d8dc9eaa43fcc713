/*
 * Stream screen on QuanStreamListBaseActivity. initTitleBar sets the "comment_" stat prefix,
 * initViews sets the title, the adapter and the empty-list text, and loadInitialData calls
 * refreshStream. requestStream hands the current timeline, page index and user id to
 * MyCircleRequest.loadMyCircle, with 3 as the third argument and this activity as the callback.
 */
package com.dorvezo.biaobai.activity.quan.mecomment;

import android.os.Message;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.quan.base.streamactivity.QuanStreamListBaseActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.request.quan.MyCircleRequest;

public class QuanMeCommentStreamListActivity extends QuanStreamListBaseActivity {
    @Override
    protected final void initTitleBar() {
        statPrefix = "comment_";
    }

    @Override
    protected final String getPageName() {
        return QuanMeCommentStreamListActivity.class.getSimpleName();
    }

    @Override
    protected final void bindContent(QuanStreamContentEntity content) {
    }

    @Override
    protected final void initHeader() {

    }

    @Override
    protected final void onMessage(Message msg) {
        // Null messages never reach the base handler.
        if (msg != null) {
            super.onMessage(msg);
        }
    }

    @Override
    protected final void initViews() {
        setTitleResource(R.string.infomation_287);
        setupAdapter(true);
        setEmptyText(R.string.infomation_288);
    }

    @Override
    protected final void loadInitialData() {
        refreshStream();
    }

    @Override
    protected final void requestStream() {
        MyCircleRequest request = new MyCircleRequest();
        long timeline = currentTimeline;
        int page = pageIndex;
        String user = currentUserId;
        request.loadMyCircle(timeline, page, 3, this, user);
    }
}
