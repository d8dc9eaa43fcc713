/*
 * Shows the paged list of circle notifications with pull-to-refresh and load-more. A refresh
 * resets paging to page 0 from the newest known timeline. Each response callback either replaces
 * the list (first page) or appends to it, then stores the returned timeline and page for the next
 * request. A static current instance lets other screens report deleted posts; those reports reach
 * onMessage through the handler and remove the matching row. A clear request, started from the
 * clear button, empties the list when its HttpResult succeeds.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyStreamEntity;
import com.dorvezo.biaobai.view.loading.LoadingCallback;
import com.dorvezo.biaobai.view.loading.SwipeRefreshListViewEx;
import com.dorvezo.request.quan.notify.NotifyCallback;
import com.dorvezo.request.quan.notify.NotifyStreamRequest;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class QuanNotifyListActivity extends FullScreenLoadingCustomTitleActivity implements SessionCallback, NotifyCallback, LoadingCallback{
	/**
	 * This is the message code for a deleted-post removal, handled in onMessage.
	 */
	private static final int MESSAGE_DELETE_POST = 360;
	/**
	 * This is set in onCreate and reset in onDestroy. While it is null, notifyPostDeleted does
	 * nothing.
	 */
	private static QuanNotifyListActivity currentInstance = null;
	SwipeRefreshListViewEx refreshLayout = null;
	ListView listView = null;
	private View loadingView4 = null;
	private View emptyView = null;
	private View retryView = null;
	private NotifyListAdapter adapter = null;
	/**
	 * This is the timeline of the last first-page response. Each refresh starts from it.
	 */
	private long latestTimeline = 0;
	/**
	 * This is the timeline sent with the next request. It is replaced by the timeline of every
	 * successful response that carries one.
	 */
	private long requestTimeline = 0;
	/**
	 * A value of 0 makes the next response replace the list instead of extending it.
	 */
	private int page = 0;
	
	/**
	 * 有新的灭删除啦
	 * @param postId
	 */
	public static void notifyPostDeleted(String postId){
		if(!TextUtils.isEmpty(postId) && currentInstance != null){
			try {
				Message message = new Message();
				message.obj = postId;
				message.what = MESSAGE_DELETE_POST;
				// The message goes through the handler, so the adapter is changed in onMessage
				// rather than on the caller's thread.
				currentInstance.messageHandler.sendMessage(message);
			} catch (Exception ex) {
			}
		}
	}
	
	@Override
	protected final void onMessage(Message message) {
		if(message != null){
			switch (message.what) {
			case MESSAGE_DELETE_POST:
				String postId = (String)message.obj;
				if(adapter != null && !TextUtils.isEmpty(postId)){
					adapter.removeItemByPostId(postId);
					// If the last row was removed, the count is 0 and success is true, so the
					// loading-more view shows and the empty view stays hidden.
					updateEmptyState(true);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.circle_notify_list_activity;
	}

	@Override
	protected final String getPageName() {
		return QuanNotifyListActivity.class.getSimpleName();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentInstance = null;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
		setTitleResource(R.string.string_tab_notice);
		inflateContent(R.layout.quan_notify_list_content);
		((Button)findViewById(R.id.notify_clear_btn)).setOnClickListener(new ClearNotifyClickListener(this));
		// Content stays hidden until updateEmptyState finds at least one item.
		setContentVisible(false);
		refreshLayout = (SwipeRefreshListViewEx)findViewById(R.id.refresh_root);
		listView = (ListView)findViewById(R.id.notify_list_view);
		loadingView4 = findViewById(R.id.loading_more_root);
		emptyView = findViewById(R.id.empty_view_root);
		emptyView.setVisibility(View.GONE);
		retryView = findViewById(R.id.networkerror_refresh_view_root);
		retryView.setOnClickListener(new RefreshClickListener(this));
		refreshLayout.setup(this, listView, findViewById(R.id.footer_root), this);
		adapter = new NotifyListAdapter(this);
		listView.setAdapter(adapter);
		// The loading indicator is hidden before onRefresh, because onRefresh does nothing while
		// it is visible.
		refreshLayout.hideLoading();
		onRefresh();
	}

	@Override
	public final void onTitleClick() {
		// A positive animOffset scrolls smoothly to the top. Otherwise scrollListTo jumps there.
		scrollListTo(0, MainTabActivity.animOffset);
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@SuppressLint("NewApi")
	final void scrollListTo(int position, int offset){
		if(listView != null && adapter != null && adapter.getCount() > 0){
			try {
				// The offset acts as the smooth-scroll duration. At zero or below, the list jumps
				// and the adapter is invalidated.
				if(offset > 0){
					listView.setSmoothScrollbarEnabled(true);
					listView.smoothScrollToPositionFromTop(position, 0, offset);
				}else{
					listView.setSelection(position);
					adapter.notifyDataSetInvalidated();
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public final void onResult(boolean isSuccess, int pageIndex, QuanNotifyStreamEntity data) {
		if(adapter == null || refreshLayout == null){
			return;
		}
		if(refreshLayout != null){
			// The refresh indicator is cleared one second after every result, whether or not it
			// succeeded.
			refreshLayout.postDelayed(new RefreshDoneRunnable(this), 1000);
		}
		if(isSuccess){
			// A response with no data or a zero timeline leaves the list and all paging state
			// unchanged.
			if(data == null || data.timeline == 0){
				
			}else{
				// For example, a refresh sets page 0 and requestTimeline to latestTimeline. A
				// reply with timeline T replaces the rows (an empty list keeps the old ones) and
				// sets latestTimeline, requestTimeline and page. A later load-more sends T with
				// that page, and its rows are appended.
				if(requestTimeline == 0 || page == 0){
					if(!ListUtils.isEmpty(data.list)){
						adapter.setItems(data.list);
					}
					latestTimeline = data.timeline;
				}else{
					adapter.appendItems(data.list);
					if(!ListUtils.isEmpty(data.list)){
						// After half a second, the list scrolls one row down to reveal the
						// appended items.
						listView.postDelayed(new ScrollToNextRunnable(this), 500);
					}
				}
				requestTimeline = data.timeline;
				page = pageIndex;
			}
		}
		updateEmptyState(isSuccess);
	}

	private void updateEmptyState(boolean isSuccess){
		if(emptyView != null && loadingView4 != null && adapter != null){
			// No items and a failure shows the empty view. No items and a success shows the
			// loading-more view. Any items show the content.
			emptyView.setVisibility(adapter.getCount() <= 0 && !isSuccess ? View.VISIBLE : View.GONE);
			loadingView4.setVisibility(adapter.getCount() <= 0 && isSuccess ? View.VISIBLE : View.GONE);
			setContentVisible(adapter.getCount() > 0);
		}
	}
	
	@Override
	public final void onRefresh() {
		// A refresh is ignored while the loading indicator is visible.
		if(refreshLayout != null && !refreshLayout.isLoadingVisible()){
			if(emptyView != null){
				emptyView.setVisibility(View.GONE);
			}
			page = 0;
			requestTimeline = this.latestTimeline;
			// The refresh spinner appears after 300 ms, while the request is sent immediately.
			refreshLayout.postDelayed(new RefreshStartRunnable(this), 300);
			requestNotifications();
		}
	}

	@Override
	public final void onLoadMore() {
		// Load-more is ignored while a pull refresh is running.
		if(refreshLayout != null && !refreshLayout.isRefreshing()){
			requestNotifications();
		}
	}
	
	private void requestNotifications(){
		NotifyStreamRequest request = new NotifyStreamRequest();
		// The request uses the paging state as it stands now. onResult updates it from the
		// response.
		long timeline = this.requestTimeline;
		int pageIndex = this.page;
		request.callback = this;
		request.page = pageIndex;
		Map<String, String> params = new HashMap<>();
		params.put("timeline", String.valueOf(timeline));
		params.put("page", String.valueOf(request.page));
		HttpHelper.getAsync("http://api.app-server.example/an/circle/notify?sv=1&", params, request);
	}

	@Override
	public final void onResult(HttpResult result) {
		// This result belongs to the clear request. It hides the overlay shown by
		// ClearConfirmCallback and either empties the list or shows the error as a toast.
		hideLoading();
		if(result != null && result.isSuccess() && adapter != null){
			adapter.clear();
			updateEmptyState(true);
		}else if(result != null){
			ToastUtils.showToastWithDuration(result.errorMessage, Toast.LENGTH_SHORT);
		}
	}
}
