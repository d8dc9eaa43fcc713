/*
 * Adds a full-screen loading view to the titled activity. The view is found by loadingViewId after
 * the frame is built and is hidden at the start.
 */
package com.dorvezo.biaobai.activity.base;

import android.os.Bundle;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;

public abstract class FullScreenLoadingCustomTitleActivity extends CustomTitleActivity
{
	/**
	 * A subclass may set this before calling super.onCreate to use another view id; 0 selects the
	 * frame's default loading container.
	 */
	protected int loadingViewId = 0;
	
	protected FullScreenLoadingView loadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (loadingViewId == 0)
		{
			loadingViewId = R.id.title_loading_container;
		}
		
		loadingView = (FullScreenLoadingView) findViewById(loadingViewId);
		
		hideLoading();
	}
	
	/**
	 * 显示加载状态
	 */
	public final void showLoading()
	{
		if (loadingView != null)
		{
			// Clears any earlier loading text before showing.
			loadingView.setLoadingText(null);
			loadingView.show();
		}
	}
	
	/**
	 * 隐藏加载状态
	 */
	public final void hideLoading()
	{
		if (loadingView != null)
		{
			loadingView.hide();
		}
	}
	
	/**
	 * 加载状态是否在显示
	 */
	public final boolean isLoadingShowing()
	{
		return (loadingView != null) && (loadingView.getVisibility() == View.VISIBLE);
	}
}
