/*
 * Forwards every onScroll call to the activity's onListScrolled hook and ignores scroll-state
 * changes. The base hook does nothing; QuanStreamListBottomMenuActivity overrides it and attaches
 * this listener in initViews.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.widget.AbsListView;

/**
 * 列表 滚动 监听
 * 
 */
final class ScrollForwardListener implements AbsListView.OnScrollListener{
	
	final QuanStreamListBaseActivity activity;
	ScrollForwardListener(QuanStreamListBaseActivity act){
		this.activity = act;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		activity.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

}
