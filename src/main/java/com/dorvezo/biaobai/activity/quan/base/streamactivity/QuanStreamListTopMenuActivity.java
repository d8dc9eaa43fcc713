/*
 * Extends the bottom-menu stream screen with a top panel that moves together with the bottom one.
 * initViews hides the title bar and drops the content's top margin so the list reaches the screen
 * top, then wires the top back button. Each panel override runs the bottom animation first, then a
 * 200 ms top animation behind its own guard, so either panel can animate even when the other
 * returns early.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.animation.HideTopPanelAnimationListener;
import com.dorvezo.biaobai.view.animation.ShowTopPanelAnimationListener;

/**
 * 主题流列表 顶部菜单
 * 
 */
public abstract class QuanStreamListTopMenuActivity  extends QuanStreamListBottomMenuActivity{
	
	protected View topPanelView = null;				
	protected Button topButton = null;
		
	@Override
	protected void initViews() {
		// The base initViews runs first, so the scroll listener, bottom panel and send button
		// exist before the top panel is set up.
		super.initViews();
		
		// The cast below requires contentLayout's layout params to be FrameLayout params; any
		// other parent type throws ClassCastException.
		this.hideTitleBar();
		
		//adjust content top margin
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
		if(params != null){
			params.topMargin = 0;
			contentLayout.setLayoutParams(params);
			contentLayout.requestLayout();
		}
		
		topPanelView = this.findViewById(R.id.quan_base_top_panel_layout);
		
		topButton = (Button)this.findViewById( R.id.quan_base_top_back_button );
		topButton.setOnClickListener(new TopMenuClickListener(this));		
		
	}
	
	
	
	@Override
	protected final void showBottomPanel(){
		super.showBottomPanel();
		//top animation
		if(topPanelView == null || topPanelView.getVisibility() == View.GONE || adapter == null || adapter.getCount() <= 0) return ;
		// Reached only when the top panel is not GONE and the list has rows; the panel then slides
		// up by its own height while fading out.
		TopPanelShowCallback callback = new TopPanelShowCallback(this);
		topPanelView.clearAnimation();
		topPanelView.setVisibility(View.VISIBLE);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		translate.setDuration(200);
		translate.setInterpolator(new AccelerateInterpolator());
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(translate);
		set.addAnimation(alpha);
		set.setFillAfter(false);
		set.setAnimationListener(new HideTopPanelAnimationListener(callback));
		topPanelView.startAnimation(set);
	}
	
	@Override
	protected final void hideBottomPanel(){
		super.hideBottomPanel();
		//top animation
		if(topPanelView == null || topPanelView.getVisibility() == View.VISIBLE || adapter == null || adapter.getCount() <= 0) return ;
		// Reached only when the top panel is not already VISIBLE; it is made visible, then slides
		// down from one height above while fading in.
		TopPanelHideCallback callback = new TopPanelHideCallback(this);
		topPanelView.clearAnimation();
		topPanelView.setVisibility(View.VISIBLE);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(200);
		translate.setInterpolator(new AccelerateInterpolator());
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(200);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(translate);
		set.addAnimation(alpha);
		set.setFillAfter(false);
		set.setAnimationListener(new ShowTopPanelAnimationListener(callback));
		topPanelView.startAnimation(set);
	}

}
