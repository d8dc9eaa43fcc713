/*
 * Shows the list of circle topics with pull-to-refresh and load-more, fetching pages
 * asynchronously into a TopicListAdapter. onCreate wires the views and calls refresh. Both refresh
 * and onLoadMore call loadTopics, whose request reports back through onResult. onResult replaces
 * the rows for a first page and appends them otherwise, then stores the returned timeline and page
 * for the next request. The small Runnable and listener classes in this package keep a reference
 * to the activity and use its package-private listView, refreshView, refresh and scrollToPosition.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.CustomTitleActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.view.loading.LoadingCallback;
import com.dorvezo.biaobai.view.loading.SwipeRefreshListViewEx;
import com.dorvezo.push.PushRegistry;
import com.dorvezo.request.quan.MyCircleRequest;
import com.dorvezo.request.quan.QuanStreamCallback;
import com.c.download.HttpHelper;
import com.c.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class QuanTopicListActivity extends CustomTitleActivity implements
		QuanStreamCallback, LoadingCallback {
	@Override
	protected final String getPageName() {
		return QuanTopicListActivity.class.getSimpleName();
	}

	@Override
	protected final void onMessage(Message msg) {

	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.quan_topic_list;
	}

	@Override
	public final void onTitleClick() {
		// animOffset ends up as the smooth-scroll duration in scrollToPosition, so a positive
		// value animates back to the first row.
		scrollToPosition(0, MainTabActivity.animOffset);
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A positive offset is passed to smoothScrollToPositionFromTop as its duration, scrolling with
	 * zero pixels from the top; zero or less jumps with setSelection. Nothing happens on an empty
	 * adapter, and exceptions from the list are dropped.
	 */
	@SuppressLint("NewApi")
	final void scrollToPosition(int position, int offset) {
		if (null != listView && null != adapter && adapter.getCount() > 0) {
			try {
				if (offset > 0) {
					listView.setSmoothScrollbarEnabled(true);
					listView.smoothScrollToPositionFromTop(position, 0, offset);
				} else {
					listView.setSelection(position);
					adapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * inflate views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleResource(R.string.quan_list_title_topic_list);
		listView = (ListView) findViewById(R.id.quan_topic_list_list);
		refreshView = (SwipeRefreshListViewEx) findViewById(R.id.quan_topic_list_refresh);
		emptyView = findViewById(R.id.quan_topic_list_empty_tips);
		emptyView.setVisibility(View.GONE);
		reloadView = findViewById(R.id.quan_topic_list_reload);
		reloadView.setOnClickListener(new ReloadClickListener(this));

		refreshView.setup(this, listView,
				findViewById(R.id.quan_topic_list_back_to_top), this);
		adapter = new TopicListAdapter(this);
		listView.setAdapter(adapter);

		// The loading view is hidden first because refresh does nothing while it is visible.
		refreshView.hideLoading();
		refresh();
	}

	ListView listView = null;
	SwipeRefreshListViewEx refreshView = null;
	private View emptyView = null;
	private View reloadView = null;

	private TopicListAdapter adapter = null;
	/**
	 * topTimeline holds the timeline of the latest first-page result, and refresh restarts from
	 * it. timeline and page are what the next request sends, and a non-zero pair makes onResult
	 * append.
	 */
	private long topTimeline = 0;
	private long timeline = 0;
	private int page = 0;

	@Override
	public final void onResult(final boolean isSuccess, final int pageNum,
			final QuanStreamContentEntity result) {
		boolean hasValue = true;
		if (null == adapter || null == refreshView) {
			hasValue = false;
		}

		if (hasValue) {
			if (refreshView != null) {
				// The spinner is cleared one second after every reply, failed ones included.
				refreshView.postDelayed(new RefreshDoneRunnable(this), 1000);
			}

			// only accept a successful result that carries a timeline.
			hasValue = (isSuccess) && (null != result)
					&& (0 != result.timeline);

			// add data to list.
			if (hasValue) {

				// Example: after a refresh, page is 0, so a reply with timeline 500 and pageNum 1
				// replaces the rows and sets topTimeline to 500. The next load-more reply finds
				// timeline 500 and page 1, so it appends.
				if (0 != timeline && 0 != page) {
					adapter.addItems(result.list);
					if (!ListUtils.isEmpty(result.list)) {
						listView.postDelayed(new ScrollToNextRunnable(this),
								500);
					}
				} else {
					// An empty first page keeps the rows already shown.
					if (!ListUtils.isEmpty(result.list)) {
						adapter.setItems(result.list);
					}
					topTimeline = result.timeline;
				}
				timeline = result.timeline;
				page = pageNum;
			}
			if (emptyView != null && null != adapter) {
				// The empty tip follows the row count after any reply, failed or not.
				emptyView.setVisibility((adapter.getCount() <= 0 ? View.VISIBLE
						: View.GONE));
			}
		}
	}

	@Override
	public final void onRefresh() {
		refresh();
		PushRegistry.register("topiclist_refresh");
	}

	final void refresh() {
		boolean hasValue = true;
		// Refresh is skipped while the loading view shows; onLoadMore checks isRefreshing instead.
		if (null == refreshView || refreshView.isLoadingVisible()) {
			hasValue = false;
		}

		if (hasValue) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			page = 0;
			timeline = topTimeline;

			// The spinner appears 300 ms later; RefreshDoneRunnable turns it off one second after
			// the reply.
			refreshView.postDelayed(new ShowRefreshRunnable(this), 300);

			// request.
			loadTopics();
		}
	}

	@Override
	public final void onLoadMore() {
		boolean hasValue = true;
		if (null == refreshView || refreshView.isRefreshing()) {
			hasValue = false;
		}

		if (hasValue) {
			loadTopics();
			PushRegistry.register("topiclist_load");
		}
	}

	private void loadTopics() {
		MyCircleRequest request = new MyCircleRequest();

		// The stored timeline and page are sent unchanged; page advances only when onResult stores
		// the returned pageNum.
		long tempTimeline = timeline;
		int tempPage = page;
		boolean hasValue = true;
		if (null == this) {
			hasValue = false;
		}

		if (hasValue) {
			request.callback = this;
			request.page = tempPage;
			Map<String, String> param = new HashMap<String, String>();
			param.put("timeline", String.valueOf(tempTimeline));
			param.put("page", String.valueOf(request.page));

			HttpHelper.getAsync(
					"http://api.lovenote.example/an/circle/getTopics?sv=1&",
					param, request);
		}
	}

}
