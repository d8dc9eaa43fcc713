/*
 * Screen that shows one post together with its comments. onCreate reads the post id and
 * clear-notify flag from the intent, wires the views, adds a CommentListHeaderView as the list
 * header and starts a refresh. loadPost sends the paged request, and the QuanStreamCallback
 * onResult fills or extends the adapter, binds the header and comment input, and toggles the empty
 * view. User actions travel through messageHandler as numbered messages that onMessage turns into
 * praise, comment and report requests. The PostActionCallback onResult then applies their outcomes
 * to the list, the header counters and the active stream lists. Praise is shown on screen before
 * its request is sent.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.quan.base.streamactivity.QuanStreamListBaseActivity;
import com.dorvezo.biaobai.activity.quan.notify.QuanNotifyListActivity;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.loading.LoadingCallback;
import com.dorvezo.biaobai.view.loading.SwipeRefreshListViewEx;
import com.dorvezo.biaobai.view.quan.CreateCommentView2;
import com.dorvezo.request.quan.MyCircleRequest;
import com.dorvezo.request.quan.PostActionCallback;
import com.dorvezo.request.quan.PostActionRequest;
import com.dorvezo.request.quan.QuanStreamCallback;
import com.dorvezo.request.report.InformRequest;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.util.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表界面
 */
public class QuanCommentListActivity extends FullScreenLoadingCustomTitleActivity implements QuanStreamCallback, PostActionCallback, LoadingCallback {

	private View backButton = null;
	private View menuButton = null;
	private View contentLayout = null;
	private View titleButton = null;
	private View reportButton = null;
	private View praiseLayout = null;
	private View closeButton = null;
	private ImageView praiseIcon = null;
	private View chatButton = null;
	SwipeRefreshListViewEx refreshLayout = null;
	ListView listView = null;
	private CreateCommentView2 commentInput = null; 

	private View emptyView = null;
	private View retryButton = null;

	private CommentListHeaderView headerView = null;
	private CommentListAdapter adapter = null;

	/**
	 * Timeline from the last first-page result; onRefresh restarts paging from it, and it is 0
	 * until one arrives.
	 */
	private long baseTimeline = 0;
	/**
	 * Timeline sent with the next request; a value of 0, or pageIndex 0, makes the next accepted
	 * result count as a first page.
	 */
	private long pagingTimeline = 0;
	/**
	 * Page number sent with the next request; reset to 0 by onRefresh and overwritten by each
	 * accepted result.
	 */
	private int pageIndex = 0;
	private String postId = null;

	/**
	 * Result of the last first-page load. It holds the post that the header, praise icon, report
	 * and comment count work on, and stays null until a first page arrives.
	 */
	QuanStreamContentEntity content = null;

	/**
	 * Flag from the intent, default 0, sent as clear_notify with every load.
	 */
	private int clearNotify = 0;

	@Override
	protected final int getLayoutResId() {
		return R.layout.quanpost_comment_list_activity;
	}

	@Override
	protected final String getPageName() {
		return QuanCommentListActivity.class.getSimpleName();
	}

	@Override
	protected final void onMessage(Message msg) {

		if (msg == null) {
			return;
		}

		//Praise
		if (msg.what == 310) {

			//Get the post entity
			QuanStreamPostEntity entity = (QuanStreamPostEntity) msg.obj;

			// Message 310 comes from praisePost carrying a clone of the post and is turned into
			// the praise request here.
			if (entity != null) {

				//Send praise request
				PostActionRequest request = new PostActionRequest();
				request.praisePost(entity, this);

			}

		} else if (msg.what == 219) {

			//Open the long click menu
			FriendChatActivity.createLongClickMenu(this, messageHandler);

		} else if (msg.what == 220 || msg.what == 230 || msg.what == 240 || msg.what == 250) {

			// Codes 220, 230, 240 and 250 all report the post, passing arg1 as the second argument
			// to sendInform. The request and its confirmation toast happen only with a network and
			// a loaded post.
			int position = msg.arg1;

			//Report the post
			if (Downloader.ensureNetwork()) {
				if (content != null && content.post != null) {
					(new InformRequest()).sendInform(content.post.post_id,
							position);
					ToastUtils.showToast(R.string.quan_circle_report_post_confirm_yes);
				}
			}

		} else if (msg.what == 320) {

			// The comment input opens only after a post has loaded.
			if (content != null) {
				commentInput.showInput();
			}				

		} else if (msg.what == 330) {

			//Comment post
			QuanStreamPostEntity entity = (QuanStreamPostEntity) msg.obj;
			// Shows the loading view before sending the comment request; the PostActionCallback
			// result with type 3 hides it again.
			if (entity != null && listView != null) {

				//Show loading view
				showLoading();

				//Send comment request
				PostActionRequest request = new PostActionRequest();
				request.commentPost(entity, this);

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityHelper.setupWindow(this);

		hideTitleBar();

		// Without an intent postId stays null, and loadPost then sends nothing.
		if (getIntent() != null) {

			//Get post id
			postId = getIntent().getStringExtra("QuanCommentListActivity.OPEN_POST_ID");

			//Get clear notify flag
			clearNotify = getIntent().getIntExtra("QuanCommentListActivity.OPEN_POST_CLEAR_NOTIFY", 0);

		}

		//Get views
		backButton = (View) findViewById(R.id.quan_comment_left_button);
		backButton.setOnClickListener(new CommentListActionClickListener(this));
		menuButton = (View) findViewById(R.id.quan_comment_right_menu_button);
		menuButton.setOnClickListener(new ActivityActionClickListener(this));
		contentLayout = (View) findViewById(R.id.quan_comment_list_layout);
		contentLayout.setVisibility(View.GONE);
		titleButton = (View) findViewById(R.id.quan_comment_title_layout);
		titleButton.setOnClickListener(new MoreClickListener(this));
		reportButton = (View) findViewById(R.id.quan_comment_report_button);
		reportButton.setOnClickListener(new ShareClickListener(this));
		praiseLayout = (View) findViewById(R.id.quan_comment_praise_layout);
		praiseLayout.setOnClickListener(new CommentClickListener(this));
		closeButton = (View) findViewById(R.id.quan_comment_close_layout);
		closeButton.setOnClickListener(new LikeClickListener(this));
		praiseIcon = (ImageView) findViewById(R.id.quan_comment_praise_icon);
		chatButton = (View) findViewById(R.id.quan_comment_chat_button);
		chatButton.setOnClickListener(new ChatClickListener(this));
		refreshLayout = (SwipeRefreshListViewEx) findViewById(R.id.quan_comment_swipe_refresh_listview_ex);
		listView = (ListView) findViewById(R.id.quan_sm_list_view);
		commentInput = (CreateCommentView2) findViewById(R.id.quan_comment_input_view);
		commentInput.setVisibility(View.GONE);

		emptyView = (View) findViewById(R.id.quan_common_empty_layout);
		emptyView.setVisibility(View.GONE);
		retryButton = (View) findViewById(R.id.quan_common_refresh_button);
		retryButton.setOnClickListener(new RefreshClickListener(this));

		//Set views
		refreshLayout.setup(this, listView, (View) findViewById(R.id.quan_common_loading_layout), this);

		//Set header view for commentList
		headerView = new CommentListHeaderView(this);
		// The header is added before setAdapter and kept hidden; bind makes it visible once the
		// first page arrives.
		listView.addHeaderView(headerView);
		headerView.setVisibility(View.GONE);

		adapter =  new CommentListAdapter(this);

		// After the adapter is set, the loading view is hidden before onRefresh, because onRefresh
		// does nothing while that view is visible.
		listView.setAdapter(adapter);

		//Hide the refresh view
		refreshLayout.hideLoading();

		//Refresh now
		onRefresh();

	}

	@Override
	public final void onTitleClick() {

		// Scrolls to the top using the shared animation offset as duration, then redraws the rows.
		scrollListTo(0, MainTabActivity.animOffset);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@SuppressLint("NewApi")
	final void scrollListTo(int position, int animDuration) {

		// Does nothing on an empty adapter. A positive duration smooth-scrolls the position to the
		// top edge over that time, while zero or less jumps with setSelection and invalidates the
		// adapter. Exceptions from either path are swallowed.
		if(listView != null && adapter != null && adapter.getCount() > 0) {

			try {

				if (animDuration > 0) {
					listView.setSmoothScrollbarEnabled(true);
					listView.smoothScrollToPositionFromTop(position, 0, animDuration);
				} else {
					listView.setSelection(position);
					adapter.notifyDataSetInvalidated();
				}

			} catch (Exception e) {
			}
		}


	}

	public final void praisePost() {

		// Only a loaded post not yet praised by the user can be praised, so a repeat tap does
		// nothing.
		if (praiseIcon != null && content != null
				&& content.post != null
				&& content.post.is_me_praise != 1) {

			// Send message
			if (messageHandler != null) {

				ActivityHelper.hideSoftInput(this);

				// The praise flag, count and icon change before the request is sent, and
				// refreshHeader shows the new count at once. The message carries the result of
				// clonePostEntity rather than content.post itself.
				content.post.is_me_praise = 1;
				content.post.post_praise_ctns++;
				praiseIcon.setImageResource(R.drawable.quan_comment_praise_icon_pressed);
				refreshHeader();

				QuanStreamPostEntity entity = QuanCommon
						.clonePostEntity(content.post);

				Message msg = new Message();
				msg.what = 310;
				msg.obj = entity;
				messageHandler.sendMessage(msg);

			}

		}

	}

	@Override
	protected final void onKeyboardShown() {
	}

	@Override
	protected final void onKeyboardHidden() {

		if (commentInput != null) {
			commentInput.onKeyboardHidden();
		}

	}

	@Override
	public final void onResult(int type, QuanStreamPostEntity oldEntity, QuanStreamPostEntity newEntity, int retCode, String retMsg) {

		// For type 2, a non-null new entity posts (postId, 1, 0) to the active stream lists, then
		// the header is refreshed.
		if (type == 2) {

			if (newEntity != null) {

				//Notify the stream lists
				QuanStreamListBaseActivity.postMessageToActive(postId, 1, 0);

			}

		} else if (type == 3) {

			// Type 3 first hides the loading view, whatever the outcome.
			hideLoading();

			// Without a comment input the method returns before refreshHeader.
			if (commentInput == null) {
				return;

			} else if (newEntity != null && retCode == 0) {

				//Release the lock
				commentInput.unlock();

				//Clear the text
				commentInput.clearText();

				//Insert into the list
				QuanStreamTypeEntity typeEntity = new QuanStreamTypeEntity();
				typeEntity.post = newEntity;
				typeEntity.quan_type = 2;
				// A successful comment (non-null entity and retCode 0) unlocks and clears the
				// input and is wrapped as quan_type 2 at the start of the adapter. If the list is
				// scrolled away, it then moves to position 1, the first row under the header at 0.
				// After that the post's comment count goes up by one and the stream lists get
				// (postId, 0, 1).
				adapter.prependItem(content, typeEntity);

				//Refresh the list
				try {

					//Scroll to top if this is not at top
					if (listView.getFirstVisiblePosition() != 0) {

						//Scroll to the top.
						scrollListTo(1, MainTabActivity.animOffset);

					}

				} catch (Exception ex) {
				}

				//Add the comment count by 1
				content.post.post_comment_ctns++;

				//Notify the stream lists
				QuanStreamListBaseActivity.postMessageToActive(postId, 0, 1);


			} else {
				// Failure shows the server message and returns before refreshHeader; the input is
				// neither unlocked nor cleared here.
				ToastUtils.showToastWithDuration(retMsg, Toast.LENGTH_SHORT);
				return;
			}

		}

		refreshHeader();

	}

	/**
	 * Each request carries pid, the paging timeline, the clear-notify flag and the page index,
	 * with request.page also set to that index.
	 */
	private void loadPost() {

		// Sends nothing without a post id.
		if (!TextUtils.isEmpty(postId)) {

			//Create request
			MyCircleRequest request = new MyCircleRequest();
			if (this != null) {
				request.callback = this;
				request.page = pageIndex;
				Map<String, String> params = new HashMap<>();
				params.put("pid", postId);
				params.put("timeline", String.valueOf(pagingTimeline));
				params.put("clear_notify", String.valueOf(clearNotify));
				params.put("page", String.valueOf(request.page));
				HttpHelper.getAsync("http://api.app.example/an/circle/getPost?sv=1&", params, request);
			}

		}

	}

	@Override
	public final void onResult(boolean success, int page, QuanStreamContentEntity data) {

		//Check inputs
		if (adapter == null || refreshLayout == null) {
			return;
		}      

		if (refreshLayout != null) {
			// Every result, successful or not, schedules StopRefreshRunnable one second later.
			refreshLayout.postDelayed(new StopRefreshRunnable(this), 1000);      	
		}

		//Data loaded
		if (data != null && success == true && data.timeline != 0) {

			// A result counts only when it succeeded, has data and a non-zero timeline; otherwise
			// paging state and content stay as they were and only the empty-view check runs. A
			// first page replaces content, records baseTimeline and binds the header, comment
			// input and praise icon.
			if (pagingTimeline == 0 || pageIndex == 0) {

				//Save the content
				content = data;

				//Set data just anyhow
				if(!ListUtils.isEmpty(data.list)) {
					// Adapter data is replaced only for a non-empty list, so an empty first page
					// keeps the rows already shown.
					adapter.setData(data);
				}

				//Set base timeline
				baseTimeline = data.timeline;

				//Init with first post if the post is not null
				if(content != null && content.post != null && commentInput != null && headerView != null) {

					//init the post info of comment input view
					commentInput.init(this, content.post, messageHandler, findViewById(R.id.quan_camera_commentinput_top));

					//Init the header view
					headerView.bind(this, content.post, LoginManager.getUid());

					//Set praise icon
					praiseIcon.setImageResource(content.post.is_me_praise == 1 ? R.drawable.quan_comment_praise_icon_pressed : R.drawable.quan_comment_praise_icon_normal);

					String myUid = LoginManager.getUid();
					// The chat button shows only when the post has a display avatar, name, sid and
					// creator uid, and the creator is not the current user.
					if(!TextUtils.isEmpty(content.post.post_show_avatar) && !TextUtils.isEmpty(content.post.post_show_name) && !TextUtils.isEmpty(content.post.post_show_sid) && !TextUtils.isEmpty(content.post.post_create_uid) && !myUid.equals(content.post.post_create_uid)) {
						chatButton.setVisibility(View.VISIBLE);
					} else {
						chatButton.setVisibility(View.GONE);
					}

				}

				//Notify the activities to clear this entity
				QuanNotifyListActivity.notifyPostDeleted(postId);

			} else {
				// Later pages are appended against the existing content; a non-empty page scrolls
				// one row forward after 500 ms.
				adapter.appendItems(content, data.list);
				if(!ListUtils.isEmpty(data.list)) {
					//Automatic scroll
					listView.postDelayed(new ScrollToNextRunnable(this),
							500);
				}
			}

			// Both paging values are taken from every accepted result, first page or not.
			pagingTimeline = data.timeline;

			pageIndex = page;

		}

		//Show empty view if is empty
		if (emptyView != null && contentLayout != null && adapter != null && commentInput != null) {

			// Empty only when the adapter has no rows and no post has loaded, so a loaded post
			// with no comments still shows the content and the input.
			boolean isEmpty = adapter.getCount() <= 0 && (content == null);

			//Show empty view if is empty
			emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

			//Hide the content
			contentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

			//Show the comment input only when there is content
			commentInput.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

		}

	}

	@Override
	public final void onRefresh() {

		// Ignored while the loading view is visible. Paging restarts from page 0 at baseTimeline,
		// which is 0 before any first page has loaded.
		if (refreshLayout != null && refreshLayout.isLoadingVisible() == false) {

			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}

			//Reset timeline and page
			pageIndex = 0;
			pagingTimeline = baseTimeline;

			// The refreshing indicator appears 300 ms later, while the request is sent right away.
			refreshLayout.postDelayed(new ShowRefreshingRunnable(this), 300);

			loadPost();

		}

	}

	@Override
	public final void onLoadMore() {

		// Load more is skipped during a refresh and reuses the current pageIndex and
		// pagingTimeline.
		if (refreshLayout != null && !refreshLayout.isRefreshing()) {

			loadPost();

		}

	}

	private void refreshHeader() {

		// Needs a loaded post; updates only the praise icon and the header counters, leaving
		// author and text as they were bound.
		if (content != null && content.post != null && headerView != null) {            
			praiseIcon.setImageResource(content.post.is_me_praise == 1 ? R.drawable.quan_comment_praise_icon_pressed : R.drawable.quan_comment_praise_icon_normal);
			headerView.bindCounts(content.post);
		}

	}

	@Override
	public final void closeActivity() {

		// A logged-in user is sent to the main tab screen before this screen closes.
		if(LoginManager.isLoggedIn()) {
			ActivityLauncher.openMainTabWithTransition((Activity) null, false);
		}

		super.closeActivity();

	}

}
