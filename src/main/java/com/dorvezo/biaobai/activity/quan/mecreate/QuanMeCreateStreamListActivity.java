/*
 * Configures the shared stream-list screen for one of the current user's circle lists. The base
 * activity drives loading and display. This subclass supplies the page name, a statistics prefix,
 * the title and empty texts, and the request. Its two hooks, bindContent and initHeader, are left
 * empty, so every entry renders through the base class alone.
 */
package com.dorvezo.biaobai.activity.quan.mecreate;

import android.os.Message;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.quan.base.streamactivity.QuanStreamListBaseActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.request.quan.MyCircleRequest;

public class QuanMeCreateStreamListActivity extends QuanStreamListBaseActivity{	
	@Override
	protected final void initTitleBar() {
		statPrefix = "mypost_";
	}

	@Override
	protected final String getPageName() {
		return QuanMeCreateStreamListActivity.class.getSimpleName();
	}

	@Override
	protected final void bindContent(QuanStreamContentEntity entity) {
		
	}
	
	@Override
	protected final void initHeader() {
		
	}

	@Override
	protected final void onMessage(Message message) {
		// Null messages stop here, so the base handler only ever receives a non-null message.
		if(message != null){
			super.onMessage(message);
		}
	}

	@Override
	protected final void initViews() {
		setTitleResource(R.string.string_circle_publish);
		setupAdapter(true);
		setEmptyText(R.string.string_circle_publish_empty);
	}

	@Override
	protected final void loadInitialData() {
		// The first load goes straight through the base refresh, the same path a pull-to-refresh
		// would use.
		refreshStream();
	}

	@Override
	protected final void requestStream() {
		MyCircleRequest request = new MyCircleRequest();
		// Paging state (currentTimeline, pageIndex) and currentUserId come from the base class.
		// The third argument is 1 here and 2 in the liked list, which makes the same call. The
		// activity itself receives the response.
		request.loadMyCircle(currentTimeline, pageIndex, 1, this, currentUserId);
	}
}
