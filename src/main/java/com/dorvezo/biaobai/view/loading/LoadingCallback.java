package com.dorvezo.biaobai.view.loading;

/**
 * 
 * 在listview中需要分页
 */
public interface LoadingCallback {

	/**
	 * 下拉刷新触发的回调
	 */
	void onRefresh();

	/**
	 * 加载更多的回调
	 */
	void onLoadMore();
}
