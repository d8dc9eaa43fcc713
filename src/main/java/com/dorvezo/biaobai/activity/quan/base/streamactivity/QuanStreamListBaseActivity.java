/*
 * Base screen for a pull-to-refresh stream list built on the quan_base_activity layout. onCreate
 * finds the shared views, then calls initTitleBar, initViews and loadInitialData in that order;
 * most handlers skip work until setupAdapter has created the adapter. Stream pages arrive in
 * onResult, where the timelines and pageIndex choose between replacing and appending rows. Row
 * actions arrive as handler messages, and comment results return through the PostActionCallback
 * onResult.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.quan.base.holder.StreamAdapter;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.loading.LoadingCallback;
import com.dorvezo.biaobai.view.loading.SwipeRefreshListViewEx;
import com.dorvezo.biaobai.view.quan.CreateCommentView;
import com.dorvezo.request.quan.PostActionCallback;
import com.dorvezo.request.quan.PostActionRequest;
import com.dorvezo.request.quan.QuanStreamCallback;
import com.dorvezo.request.report.InformRequest;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.util.ListUtils;

import java.util.List;

/**
 * 主题（大V） 流列表基类
 * 
 */
public abstract class QuanStreamListBaseActivity  extends FullScreenLoadingCustomTitleActivity
	implements QuanStreamCallback,PostActionCallback,LoadingCallback{
	
	/**
	 * Set in onCreate and cleared in onDestroy; postMessageToActive sends stat updates to this
	 * instance's handler.
	 */
	protected static QuanStreamListBaseActivity activeInstance = null;
	
	protected View headerView = null;
	protected ListView listView = null;
	protected SwipeRefreshListViewEx refreshListView = null;
	
	protected View loadingView3 = null;	
	protected View reloadView = null;	
	protected View contentLayout = null;//列表父容器
	protected StreamAdapter adapter = null;
	
	protected String currentUserId = null;
	
	/**
	 * savedTimeline is where a refresh restarts; currentTimeline and pageIndex track the last
	 * applied page and choose append or replace in onResult.
	 */
	protected long savedTimeline = 0;
	protected long currentTimeline = 0;
	protected int pageIndex = 0;

	protected View emptyView = null;
	protected View actionButton = null;
	protected TextView emptyText = null;
	
	protected CreateCommentView commentView = null;		//评论框

	/**
	 * True for 1500 ms after a page is appended; scroll-driven panel toggling is paused meanwhile.
	 */
	protected boolean loadingMore = false;
	protected QuanStreamContentEntity content = null;
	protected List<QuanStreamTypeEntity> items = null;
	
	protected String statPrefix = "feed_";
	protected String pendingChatId = null;
	
	protected QuanStreamCallback contentCallback = new ContentLoadListener( this );	//刚启动 请求内容 回调
	protected AbsListView.OnScrollListener scrollListener = new ScrollForwardListener( this );

	public static void postMessageToActive(String postId,int count,int action){
		// An empty id or no live instance sends nothing. arg1 and arg2 are read back under code
		// 370 as comment and praise changes, so (id, 0, 1) passes commentChange 0 and praiseChange
		// 1 to updateStatsById.
		if(TextUtils.isEmpty(postId) || activeInstance == null) return;
		try {
			Message msg = new Message();
			msg.obj = postId;
			msg.arg1 = count;
			msg.arg2 = action;
			msg.what = 370;
			activeInstance.messageHandler.sendMessage(msg);
		} catch (Exception e) {
		
		}
	}
	

	
	//初始化标题栏
	protected abstract void initTitleBar();
	protected abstract void loadInitialData();
	protected abstract void bindContent(QuanStreamContentEntity content);
	protected abstract void requestStream();
	protected abstract void initHeader();
	protected abstract void initViews();
	
	/**
	 * Runs on every list scroll once a subclass attaches ScrollForwardListener; does nothing here.
	 */
	protected void onListScrolled(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount){
		
	}
	
	@Override
	protected final int getLayoutResId() {

		return R.layout.quan_base_activity;
	}

	@Override
	protected void onMessage(Message msg) {
		if(msg == null)return;
		
		if(msg.what == 310){
			QuanStreamPostEntity post = (QuanStreamPostEntity)msg.obj;
			// The praise request goes out only when rows are loaded; its reply comes back through
			// this activity as PostActionCallback.
			if(post != null && adapter != null && !ListUtils.isEmpty(items)){
				Downloader.isNetworkAvailable();
				PostActionRequest request = new PostActionRequest();
				request.praisePost(post, this);
			}
		}else if( msg.what == 219 ){
			try {
				// A non-String obj fails the cast and leaves the previous pendingChatId in place.
				pendingChatId = (String)msg.obj;
			} catch (Exception e) {
			
			}
			
			FriendChatActivity.createLongClickMenu(this, this.messageHandler);

		}else if( msg.what == 220 || msg.what == 230 
				|| msg.what == 240 || msg.what == 250 ){
			try {
				int reason = msg.arg1;
				// Report reasons need network and a stored chat id; clearing the id afterwards
				// stops a second reason from reporting it again.
				if(Downloader.ensureNetwork() && !TextUtils.isEmpty(pendingChatId)){
					new InformRequest().sendInform(pendingChatId, reason);
					ToastUtils.showToast(R.string.report_succ_tip);
					pendingChatId = null;
				}
				
			} catch (Exception e) {
			
			}

		}else if(msg.what == 320 ){
			QuanStreamPostEntity post = (QuanStreamPostEntity)msg.obj;
			int position = msg.arg1;
			if(commentView != null && post != null && listView != null){
				commentView.show(this, post, this.messageHandler);
				// ListView positions include header rows, so with one header, row 3 scrolls to
				// position 4.
				scrollToItem(listView.getHeaderViewsCount()  +position, MainTabActivity.animOffset);
			}
		}else if(msg.what == 330 ){
			QuanStreamPostEntity create = (QuanStreamPostEntity)msg.obj;
			if( create != null && listView != null ){
				// Loading stays up until onResult with action 3 hides it.
				showLoading();
				PostActionRequest request = new PostActionRequest();
				request.commentPost(create, this);
			}			

		}else if(msg.what == 370 ){
			String postId = (String)msg.obj;
			int commentChange	 = msg.arg1;
			int praiseChange	 = msg.arg2;
			if(adapter != null){
				adapter.updateStatsById(postId, commentChange, praiseChange);
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null){
			adapter.refresh();
		}
	}
	
	@Override
	public final void onTitleClick() {
		scrollToItem(0 , MainTabActivity.animOffset);
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@SuppressLint({"NewApi" })
	final void scrollToItem(int position,int milliseconds){
		// Does nothing before the adapter has rows. A positive duration scrolls smoothly for that
		// many ms; zero or less jumps there and invalidates the adapter's views.
		if(listView != null && adapter != null && adapter.getCount() > 0){
			try {
				if(milliseconds > 0){
					listView.setSmoothScrollbarEnabled(true);
					listView.smoothScrollToPositionFromTop(position, 0, milliseconds);
				}else{
					listView.setSelection(position);
					adapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
			
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeInstance = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activeInstance = this;
		
		setTitleResource(R.string.top_title_main_quan);
		
		initTitleBar();
		
		currentUserId = LoginManager.getUid();
		
		contentLayout = this.findViewById(R.id.quan_base_activity_content_layout);
		headerView = this.findViewById(R.id.quan_base_list_header_layout);
		
		listView = ( ListView )this.findViewById(R.id.quan_base_activity_list_view);
		refreshListView = (SwipeRefreshListViewEx)this.findViewById(R.id.quan_base_activity_list_refresh_view);
		
		loadingView3 = this.findViewById( R.id.quan_base_foot_loading_view );
		loadingView3.setVisibility( View.GONE );
		
		reloadView = this.findViewById(R.id.quan_base_foot_reload_view);		
		reloadView.setOnClickListener(new ReloadClickListener(this));
		
		emptyView = this.findViewById( R.id.quan_base_empty_view );
		emptyView.setVisibility( View.GONE );
		
		actionButton = this.findViewById(R.id.empty_action_button);
		actionButton.setOnClickListener(new RetryClickListener( this ));
		
		emptyText = (TextView)this.findViewById(R.id.empty_text_view);
		
		commentView = (CreateCommentView) this.findViewById(R.id.quan_base_create_comment_view);
		commentView.setVisibility(View.GONE);
		
		// The hooks run after every shared view is found, so subclasses can use those fields
		// directly.
		initViews();
		
		loadInitialData();
	}
	
	protected final void setupAdapter( boolean showMenu ){


		// This activity is passed as the LoadingCallback that receives onRefresh and onLoadMore.
		refreshListView.setup(this, listView, this.findViewById(R.id.quan_base_list_header_load_textview), this);
		initHeader();
		adapter = new StreamAdapter(this ,this.messageHandler,showMenu,statPrefix);
		
		listView.setAdapter( adapter );
		refreshListView.hideLoading();
	}

	@Override
	public final void onResult(boolean offline,int pindex , QuanStreamContentEntity result) {
		
		if( adapter != null && refreshListView != null ){
			
			if(refreshListView != null){
				// The spinner is stopped 1000 ms after every result, whether or not the result is
				// applied.
				refreshListView.postDelayed( new RefreshDoneRunnable(this), 1000);
			}
			
			// Only results with the offline flag and a nonzero timeline change rows.
			if(offline && result != null && result.timeline != 0 ){
				
				//list append
				if( currentTimeline != 0 && pageIndex != 0 ){
					
					// Append branch, reached only when currentTimeline and pageIndex are both
					// nonzero; refreshStream zeroes pageIndex, so the first page after a refresh
					// replaces rows instead.
					items = adapter.appendItems(result.list);
					
					if( !ListUtils.isEmpty(result.list) ){
						loadingMore = true;
						
						listView.postDelayed(new ClearLoadingRunnable(this),1500);
						// ScrollToNextRunnable runs at 500 ms, before loadingMore clears at 1500
						// ms.
						listView.postDelayed(new ScrollToNextRunnable(this), 500);
					}
				}else{//first time bind content
					
					this.content = result;
					bindContent( result );
					
					if( !ListUtils.isEmpty(result.list) ){
						// An empty first page keeps the previous rows, but its timeline is still
						// saved.
						items = adapter.setItems(result.list);
					}
					
					savedTimeline = result.timeline;
				}
				
				currentTimeline = result.timeline;
				// The stored index picks the next branch: a first result with pindex 1 makes the
				// next result append.
				this.pageIndex = pindex;
			}
			
			updateLoadingState(offline);

		}
	}

	protected void updateLoadingState(boolean offline) {
		// Without the offline flag only the footer is updated; with it, only the empty view.
		if( !offline ){
			updateFooterVisibility();
		}else{
			updateEmptyView();
		}
	
	}
	
	protected final void updateFooterVisibility() {

		if(loadingView3 != null ){
			// The footer loading view shows only while there are no rows.
			loadingView3.setVisibility( ListUtils.isEmpty(items) ? View.VISIBLE : View.GONE );
		}
	}
	
	protected void updateEmptyView(){
		
		if( emptyView != null ){
			emptyView.setVisibility( ListUtils.isEmpty(items) ? View.VISIBLE  : View.GONE);
		}
	}
	
	@Override
	public void onRefresh() {
	
		refreshStream();
	}
	
    protected final void refreshStream(){
		
		// Skipped while the loading view is visible, so repeated pulls do not stack requests.
		if( refreshListView != null && !refreshListView.isLoadingVisible() ){
			
			if( loadingView3 != null )loadingView3.setVisibility(View.GONE);
			
			pageIndex = 0;
			if(savedTimeline == 0){
				currentTimeline = QuanCommon.getTimelineFromJson(null);
			}else{
				currentTimeline = savedTimeline;
			}
			
			requestStream();
			
			refreshListView.postDelayed(new RefreshStartRunnable(this), 300);
		}
	}

	@Override
	public void onLoadMore() {		
		if( refreshListView != null && !refreshListView.isRefreshing() ){
			requestStream();
		}	
	}
	
	protected final void setEmptyText(int resId){
		if(emptyText != null){
			emptyText.setText(resId);
		}
	}

	@Override
	protected void onKeyboardShown() {
	}

	@Override
	protected void onKeyboardHidden() {
		if(commentView != null){
			commentView.hideKeyboardBar();
		}
	}

	
	@Override
	public void onResult(int action, QuanStreamPostEntity orignalPost,QuanStreamPostEntity result, int error,String msg) {
		
		if( action == 3 ){
			hideLoading();
			
			if( commentView != null){
				if(result != null && error == 0 ){
					commentView.reset();
					commentView.dismiss();
					
					// On success, the active instance gets commentChange 0 and praiseChange 1 for
					// the source post through code 370.
					postMessageToActive(orignalPost.post_src_id, 0, 1);
				}else{
					ToastUtils.showToastWithDuration(msg, 0);
				}
			}
		}
	}
	
	@Override
	public void closeActivity() {
		ActivityHelper.hideSoftInput(this);
		super.closeActivity();
	}

}
