/*
 * Adds a new-post flow and a scroll-driven bottom send panel to the base stream screen. Message
 * 300 opens the compose view for a topic. Message 301 takes the composed post, checks its image
 * with OssCheckTask unless the key matches cachedImageKey, and submitPost sends it. The reply
 * arrives in onResult as action 1, which closes the composer and puts the new post at the top of
 * the list. Scrolling feeds onListScrolled, which flips panelShown and schedules
 * BottomMenuToggleRunnable.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;

import com.app.cache.ImageCache;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTopicEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.animation.HidePanelAnimationListener;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.biaobai.view.quan.CreateNewPostView;
import com.dorvezo.request.quan.OssCheckCallback;
import com.dorvezo.request.quan.OssCheckTask;
import com.dorvezo.request.quan.PostActionRequest;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题（大V） 底部菜单
 * 
 */
public abstract class QuanStreamListBottomMenuActivity  extends QuanStreamListBaseActivity{
	
	//底部发帖  菜单
	protected View panelView = null;				
	protected Button sendButton = null;
	
	protected CreateNewPostView newPostView = null;
	
	/**
	 * Scroll reference points: the first visible position and the first child's on-screen y at the
	 * last accepted scroll step.
	 */
	protected int lastFirstVisible = 0;	
	protected int lastChildY = 0;
	
	/**
	 * panelShown is the state last chosen by scrolling; hideScheduled stops a second toggle
	 * runnable from being posted while it stays true.
	 */
	protected boolean panelShown = true;
	protected boolean hideScheduled = false;
	
	protected String cachedImageKey = null;		//本地 缓存的 上次选择的 图片key
	protected QuanStreamTopicEntity topic = null;	//当前主题
	protected QuanStreamPostEntity pendingPost = null;//待发送 的 帖子 实体
	protected OssCheckCallback imageCallback = new ActionResultCallback( this);//检测服务器 有没有图 回调

	@Override
	protected void onMessage(Message msg) {
		// super runs first, so base codes such as 310 and 370 are handled before 300 and 301 here.
		super.onMessage(msg);
		
		if(msg == null) return;
			
		if(msg.what == 300){
			QuanStreamTopicEntity topic = (QuanStreamTopicEntity)msg.obj; 
			openNewPostPanel(topic);
		}else if(msg.what == 301   ){
			QuanStreamPostEntity create = (QuanStreamPostEntity)msg.obj;
			// A showing loading view means a submit is in flight, so another 301 is ignored until
			// onResult calls hideLoading.
			if(newPostView != null && create != null && !isLoadingShowing()){
				ActivityHelper.hideSoftInput(this);//隐藏键盘
				
				this.pendingPost = create;
				showLoading();
				if(create.image != null && !TextUtils.isEmpty(create.image.image_key)){
					boolean needUploadFirst = true;
					// The check is skipped only when the image key equals cachedImageKey, ignoring
					// case; an empty cached key always requires the check.
					if( !TextUtils.isEmpty(cachedImageKey) ){
						if( cachedImageKey.equalsIgnoreCase( create.image.image_key) ){
							needUploadFirst = false;
						}
					}
					
					if(needUploadFirst){
						String path = ImageCache.getInstance().getCacheDirectory() + "/" + create.image.image_key;
						
						OssCheckTask uploadTask = new OssCheckTask( create.image.image_bucket ,create.image.image_key ,path ,imageCallback);
						uploadTask.execute();	
					}else{
						submitPost();
					}
				}else{
					submitPost();
				}
					
			}
			
			
		}
		
	}
	

	
	@Override
	protected void initViews() {
		
		listView.setOnScrollListener(scrollListener);
		newPostView = (CreateNewPostView)this.findViewById(R.id.topic_base_create_post_view);
		
		panelView = this.findViewById(R.id.quan_base_bottom_panel_layout);		
		panelView.setVisibility(View.GONE);
		
		sendButton = (Button)this.findViewById(R.id.quan_base_send_button);
		sendButton.setOnClickListener(new PostButtonClickListener(this));
	}

	@Override
	protected final void onListScrolled(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		super.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);

		// No panel tracking while an appended page is settling, on an empty list, or before rows
		// are laid out.
		if( panelView == null || loadingMore || listView == null || ListUtils.isEmpty(items) || listView.getChildCount() <= 0){
			return;
		}
		
		View firstChild =  listView.getChildAt(0);
		if(firstChild == null) return;
		int[] loc = new int[2];

		firstChild.getLocationOnScreen(loc);
		String msg = "firstVisibleItem= " + firstVisibleItem + " , y="+loc[1];
		
		boolean shown = panelShown;
		// A change of first visible position decides at once: a later row gives true and an
		// earlier row gives false, so 2 to 3 is true.
		if(firstVisibleItem != lastFirstVisible){
			shown = firstVisibleItem > lastFirstVisible;
			lastFirstVisible = firstVisibleItem;
		}else{
			int yOffset = Math.abs(lastChildY - loc[1]);
			
			// Within the same row only moves over 10 px count: the child rising gives true and
			// dropping gives false. Smaller moves return before lastChildY updates, so they add
			// up: stored 400, then 395 returns, then 388 is 12 px up and gives true.
			if( yOffset > 10){
				
				if(lastChildY > loc[1]){
					shown = true;
				}else if(lastChildY < loc[1]){
					shown = false;
				}
			}else{
				//y axis not enough 
				return;
			}
		}
		
		lastChildY = loc[1];
		// Only a change of state posts the toggle, 200 ms later, and only when none is already
		// scheduled.
		if(panelShown != shown){
			panelShown = shown;
			if(listView != null && !hideScheduled && panelView != null){
				hideScheduled = true;
				listView.postDelayed( new BottomMenuToggleRunnable(this), 200);
			}
		}
		
	}
	

	//隐藏底部菜单面板
	protected void showBottomPanel(){
		// Returns if the panel is GONE or the list is empty; otherwise the panel slides down by
		// its own height while fading out over 200 ms, and HidePanelAnimationListener gets
		// ShowPanelCallback.
		if(panelView == null || panelView.getVisibility() == View.GONE || adapter == null || adapter.getCount() <= 0) return ;
		
		ShowPanelCallback callback = new ShowPanelCallback(this);
		panelView.clearAnimation();
		panelView.setVisibility(View.VISIBLE);
		//向下滑出并淡出
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		translate.setDuration(200);
		translate.setInterpolator(new AccelerateInterpolator());
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(translate);
		set.addAnimation(alpha);
		set.setFillAfter(false);
		set.setAnimationListener(new HidePanelAnimationListener(callback));
		panelView.startAnimation(set);
	}
	
	protected void hideBottomPanel(){
		// Mirror guard: only a panel that is not VISIBLE slides in from the bottom through
		// ViewAnimator, with HidePanelCallback.
		if(panelView == null || panelView.getVisibility() == View.VISIBLE || adapter == null || adapter.getCount() <= 0) return ;
		ViewAnimator.slideInFromBottom(panelView, false,  new HidePanelCallback(this));
	}

	protected final void openNewPostPanel(QuanStreamTopicEntity topic){

		if(newPostView != null){
			newPostView.show(this, topic, messageHandler);
			ViewAnimator.fadeAlpha(newPostView, true, 0f,1f, 0L,null);
		}
	}
	
	@Override
	protected final void onKeyboardShown() {
		super.onKeyboardShown();
	}

	@Override
	protected final void onKeyboardHidden() {
		super.onKeyboardHidden();
		
		if(this.newPostView != null){
			newPostView.hideKeyboardBar();	
		}
	}
	
	@Override
	public void closeActivity() {
		// Back while the compose view is visible closes it and keeps the activity open.
		if(this.newPostView != null && newPostView.getVisibility() == View.VISIBLE ){
			newPostView.close();
		}else{		
			super.closeActivity();	
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(newPostView != null)newPostView.onActivityResult(requestCode, resultCode, data);
	}


	protected final void submitPost(){
		
		if(pendingPost != null){
			PostActionRequest request = new PostActionRequest();
			QuanStreamPostEntity post = pendingPost;
			// Both local failures below call onResult with state 1, the action this class handles,
			// and error -1001.
			request.state = 1;
			request.callback = this;
			request.post = post;
			if(!Downloader.isNetworkAvailable()){
				request.callback.onResult(request.state, request.post, null, -1001, BiaoBaiApplication.getContext().getString(R.string.error_5));
			}else{
				String json = QuanCommon.createPostJson(post);
				if(TextUtils.isEmpty(json)){
					request.callback.onResult(request.state, request.post, null, -1001, BiaoBaiApplication.getContext().getString(R.string.error_5));
				}else{
					Map<String, String> params = new HashMap<String, String>();
					params.put("post_json", json);
					// The post goes out as a single post_json form field; request receives the
					// asynchronous reply.
					HttpHelper.postAsync("http://api.service.example/an/circle/newPost?sv=1", params, request);
				}
			}
		}
	}
	
	@Override
	public final void onResult(int action, QuanStreamPostEntity orignalPost , QuanStreamPostEntity result, int error,String msg) {
		// super handles action 3 comment results; only action 1 new-post results go on here.
		super.onResult(action, orignalPost, result, error, msg);
		
		if( action == 1 && newPostView != null ){
			hideLoading();
			newPostView.close();
			
			if(result != null && error == 0){
				
				if(result != null && adapter != null){
					// Inserted only when no topic is set or its id equals the post's topic id,
					// ignoring case; the post is wrapped as a type 2 entry at index 0 and the list
					// jumps to the top.
					if(topic == null || TextUtils.isEmpty(topic.topic_id) || topic.topic_id.equalsIgnoreCase(result.topic_id)){
						if(items == null)items = new ArrayList<QuanStreamTypeEntity>();
						
						QuanStreamTypeEntity entity = new QuanStreamTypeEntity();
						entity.quan_type = 2;
						entity.post = result;
						items.add(0,entity);
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
						listView.setSelection(0);
					}
				}
				
				updateEmptyView();
			}else{
				ToastUtils.showToastWithDuration(msg, 0);
			}
			
		}
	}
}
