/*
 * Stream screen on QuanStreamListBottomMenuActivity that fetches pages over HTTP using the base
 * class's timeline, page index and user id. It overrides the base hooks: initTitleBar sets the
 * "feed_" stat prefix, initViews sets the title and adapter before calling super, loadInitialData
 * calls refreshStream, and requestStream issues an asynchronous GET whose MyCircleRequest has this
 * activity as callback. onRefresh and onLoadMore run the base behaviour first and then register
 * their own tags.
 */
package com.dorvezo.biaobai.activity.quan.friendstream;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.quan.base.streamactivity.QuanStreamListBottomMenuActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.request.quan.MyCircleRequest;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.push.PushRegistry;
import com.c.download.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class QuanFriendStreamListActivity extends QuanStreamListBottomMenuActivity {
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ActivityHelper.setupWindow(this);
    }

    @Override
    protected final void initTitleBar() {
        // Only the stat prefix is set here; the title text is set in initViews.
        statPrefix = "feed_";
    }

    @Override
    protected final String getPageName() {
        return QuanFriendStreamListActivity.class.getSimpleName();
    }

    @Override
    protected final void bindContent(QuanStreamContentEntity content) {
    }

    @Override
    protected final void initHeader() {

    }

    @Override
    protected final void updateLoadingState(boolean result) {
        // The result flag is ignored; only the footer visibility is recalculated.
        updateFooterVisibility();
    }

    @Override
    protected final void onMessage(Message msg) {
        // Null messages are dropped before they reach the base handler.
        if (msg != null) {
            super.onMessage(msg);
        }
    }

    @Override
    protected final void initViews() {
        setTitleResource(R.string.infomation_260);
        // The title and adapter are set up before the base class's initViews runs.
        setupAdapter(true);
        super.initViews();
    }

    @Override
    protected final void loadInitialData() {
        refreshStream();
    }

    @Override
    protected final void requestStream() {
        MyCircleRequest request = new MyCircleRequest();
        // The paging state is read into locals once, so the request and its parameters use the
        // same timeline and page.
        long timeline = currentTimeline;
        int page = pageIndex;
        String user = currentUserId;
        // With an empty user id nothing is sent and the request's callback is never set. The user
        // id only gates the request and is not sent as a parameter.
        if (this != null && !TextUtils.isEmpty(user)) {
            request.callback = this;
            request.page = page;
            Map<String, String> params = new HashMap<>();
            // Both paging values travel as string parameters: timeline 0 and page 1 become "0" and
            // "1".
            params.put("timeline", String.valueOf(timeline));
            params.put("page", String.valueOf(request.page));
            HttpHelper.getAsync("http://api.service.example/an/circle/getstream?sv=1&", params, request);
        }
    }

    @Override
    public final void closeActivity() {
        // Logged-in users are sent to the main tab screen before this activity closes.
        if (LoginManager.isLoggedIn()) {
            ActivityLauncher.openMainTabWithTransition((Activity) null, false);
        }
        super.closeActivity();
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        PushRegistry.register("feed_refresh");
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        PushRegistry.register("feed_load");
    }
}
