/*
 * Shows the posts of one topic by filling in the hooks of QuanStreamListTopMenuActivity. initViews
 * reads the topic id and name from the launching intent and sets the title. requestStream sends
 * the stored timeline, page and topic id with the activity as callback. bindContent fills a
 * TopicListHeaderView added above the posts, and updateEmptyView decides what shows when there are
 * no posts.
 */
package com.dorvezo.biaobai.activity.quan.topicpostlist;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.quan.base.streamactivity.QuanStreamListTopMenuActivity;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.push.PushRegistry;
import com.dorvezo.request.quan.MyCircleRequest;
import com.c.download.HttpHelper;
import com.c.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class QuanTopicPostListActivity extends QuanStreamListTopMenuActivity {

	@Override
	protected final void initTitleBar() {
		statPrefix = "topic_";
	}

	@Override
	protected final String getPageName() {
		return QuanTopicPostListActivity.class.getSimpleName();
	}

	@Override
	protected final void onMessage(Message msg) {
		// Null messages never reach the base handler.
		if (null != msg) {
			super.onMessage(msg);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		if (getIntent() != null) {
			// A missing extra leaves the field null; a null or empty name falls back to the
			// default title.
			topicId = getIntent().getStringExtra(
					"topic_post_list_topic_id");
			topicName = getIntent().getStringExtra(
					"topic_post_list_topic_name");
		}
		if (TextUtils.isEmpty(topicName)) {
			setTitleResource(R.string.quan_topic_list_title);
		} else {
			setTitle(topicName);
		}
		setupAdapter(false);
		setEmptyText(R.string.quan_base_list_empty_tips);
	}

	private String topicId = null;
	private String topicName = null;

	@Override
	protected final void loadInitialData() {
		// get data.
		refreshStream();
	}

	@Override
	protected final void requestStream() {
		MyCircleRequest request = new MyCircleRequest();

		long tempTimeline = currentTimeline;
		int tempPage = pageIndex;
		String tempTopicId = topicId;
		String tempId = currentUserId;

		boolean hasValue = true;
		// No request is sent while currentUserId is empty.
		if (null == this || TextUtils.isEmpty(tempId)) {
			hasValue = false;
		}

		if (hasValue) {
			// set up request
			request.callback = this;
			request.page = tempPage;
			Map<String, String> param = new HashMap<String, String>();
			param.put("timeline", String.valueOf(tempTimeline));
			// topicId is sent as held, null if the intent lacked it.
			param.put("topic_id", tempTopicId);
			param.put("page", String.valueOf(request.page));

			HttpHelper.getAsync(
					"http://api.lovenote.example/an/circle/getTopic?sv=1&",
					param, request);
		}
	}

	@Override
	protected final void initHeader() {
		headerView2 = new TopicListHeaderView(this);
		listView.addHeaderView(headerView2);
	}

	private TopicListHeaderView headerView2 = null;

	@Override
	protected final void bindContent(QuanStreamContentEntity data) {
		boolean hasValue = true;
		// Content whose topic has no image is ignored, leaving the title and header unchanged.
		if (null == data || null == data.topic || null == data.topic.image
				|| null == headerView2) {
			hasValue = false;
		}
		if (hasValue) {
			topic = data.topic;
			// The server's topic title replaces the name taken from the intent.
			setTitle(data.topic.topic_title);
			headerView2.bind(data);
		}
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
		PushRegistry.register("topic_refresh");
	}

	@Override
	public final void onLoadMore() {
		super.onLoadMore();
		PushRegistry.register("topic_load");
	}

	@Override
	protected final void updateEmptyView() {
		boolean hasValue = true;
		if (null == emptyView || null == headerView2 || null == panelView
				|| null == topPanelView) {
			hasValue = false;
		}

		if (hasValue) {
			// The empty tip shows only with neither posts nor content, so loaded content without
			// posts keeps it hidden.
			boolean flag = ListUtils.isEmpty(items) && (null == content);
			emptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
			// The header divider shows only while there are no posts.
			headerView2.setDividerVisible(ListUtils.isEmpty(items));

			// With no posts both panels are forced visible; this method never hides them.
			if (ListUtils.isEmpty(items)) {
				panelView.setVisibility(View.VISIBLE);
				topPanelView.setVisibility(View.VISIBLE);
			}
		}
	}
}
