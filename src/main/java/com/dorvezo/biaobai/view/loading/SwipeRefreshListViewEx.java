/*
 * SwipeRefreshLayout around a ListView that adds pull-up paging. After setup, a pull-down refresh
 * goes to callback.onRefresh. dispatchTouchEvent judges each down-to-up gesture: when the list
 * shows its last real row and the finger moved over 80 pixels, it shows the loading view and calls
 * callback.onLoadMore. The visible loading view acts as the paging flag, cancelling refreshes and
 * blocking further pages until hideLoading hides it.
 */
package com.dorvezo.biaobai.view.loading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.dorvezo.biaobai.R;

/**
 * 
 * 带刷新的LIstView
 */
@SuppressLint("InflateParams")
public class SwipeRefreshListViewEx extends SwipeRefreshLayout implements
		SwipeRefreshLayout.OnRefreshListener {

	/** ----------- 分页的地方 ----------- */
	private Activity activity = null;
	private ListView listView = null;
	private LoadingCallback callback = null;
	private View loadingView = null;
	private Animation rotateAnimation = null;

	/** ----------- 记录一次触摸事件 ----------- */
	private boolean touching = false;
	/**
	 * Y of the last ACTION_DOWN, compared with the Y at release to measure the drag.
	 */
	private float downY = 0;

	public SwipeRefreshListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeRefreshListViewEx(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	public final void setup(Activity actvity, ListView listView,
			View loadingView, LoadingCallback callback) {
		// Without an activity, list or callback nothing is wired. loadingView may be null, and
		// then only refresh works.
		if (actvity == null || listView == null || callback == null) {
			return;
		}

		this.activity = actvity;
		this.listView = listView;
		this.callback = callback;
		this.loadingView = loadingView;

		// Any exception while setting colors is swallowed, so the refresh listener is still
		// installed.
		try {
			setColorSchemeResources(R.color.font_blue, R.color.font_yellow,
					R.color.biaobai_main_color);
			setProgressBackgroundColor(R.color.common_white);
		} catch (Exception e) {
		}

		setOnRefreshListener(this);

		// 没有loadingview的话不作特效处理
		if (null != this.loadingView) {
			rotateAnimation = AnimationUtils.loadAnimation(this.activity,
					R.anim.loading_msg_anim); // 取得动画
			// The loading view starts hidden; its visibility is what isLoadingVisible reports.
			this.loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 取消loadingview
	 */
	public final void hideLoading() {
		// Acts only while the loader is visible, so extra calls change nothing.
		try {
			if (loadingView != null && rotateAnimation != null
					&& isLoadingVisible()) {
				loadingView.setVisibility(View.GONE);
				rotateAnimation.reset();
				loadingView.clearAnimation();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @return loadingview是否显示
	 */
	public final boolean isLoadingVisible() {
		return null != loadingView && loadingView.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void onRefresh() {
		if (isLoadingVisible()) {
			// 如果针对分页loading中进行刷新，直接取消刷新，避免松手动画
			this.setRefreshing(false);
		} else if (null != callback) {
			callback.onRefresh();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no list or no loading view, touches go straight to the refresh layout without
		// paging checks.
		if (null == listView || ev == null) {
			return super.dispatchTouchEvent(ev);
		} else if (null == loadingView) {
			return super.dispatchTouchEvent(ev);
		}

		boolean mScrollHome = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			downY = ev.getY();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// Paging is judged only on release of a tracked gesture, and only for adapters with
			// more than 2 rows.
			if (touching && null != loadingView
					&& listView.getAdapter() != null
					&& listView.getAdapter().getCount() > 2
					&& ev != null) {
				// 此时才考虑分页加载

				if (isLoadingVisible() || isRefreshing()) {
					// 如果此时正在loading，直接屏蔽滚动 或者 listview头部header正在刷新
					mScrollHome = false;
				} else {
					// Fewer than 10 adapter rows never trigger paging.
					if (null != listView.getAdapter()
							&& listView.getAdapter().getCount() >= 10) {
						// 如果数量大于10个

						// 算一下listview是不是已经到底部了

						// 先算出当前最后一个显示位置
						int lastPosi = listView.getLastVisiblePosition();
						// 再算出最后一个真实item的位置
						int lastPosiInList = listView.getAdapter().getCount()
								- listView.getFooterViewsCount()
								// footer
								- 1;

						String posInfo = "----> lastPosi=" + lastPosi
								+ " lastPosiInList=" + lastPosiInList;

						// Example: 25 adapter rows, 1 header and 1 footer give lastPosiInList 23,
						// compared with the adapter position of the last visible row.
						if (lastPosi >= lastPosiInList) {
							// 如果最后显示的是最后一个真实item
							// 再算算放最后一个item的底部是否小于listview底部
							int childCtns = listView.getChildCount();
							// The last child is the lowest visible row. If its bottom is at or
							// above the list's height, the end is in view; for example, height
							// 1200 and bottom 1180.
							View lastView = listView.getChildAt(childCtns - 1);
							boolean itemBottomLargeBottom = false;

							if (null != lastView) {
								int listBottom = listView.getHeight();
								int itemBottom = lastView.getBottom();

								String bottomInfo = "----> childCtns=" + childCtns
										+ " listBottom=" + listBottom
										+ " itemBottom=" + itemBottom;

								itemBottomLargeBottom = listBottom >= itemBottom;
							}

							if (itemBottomLargeBottom) {
								// 如果listview底部大于最后一个item的底部
								// 说明列表已经到最后啦

								// 计算当前滑动了多少
								float move = Math.abs((ev.getY() - downY));
								String moveInfo = "event.getY()=" + ev.getY()
										+ " mDownPos=" + downY + " move="
										+ move;
								// Example: down at 900 and up at 780 give a move of 120, which is
								// over 80, so paging starts. Because of abs, the drag direction
								// does not matter.
								mScrollHome = move > 80;
							} else {
								mScrollHome = false;
							}
						} else {
							mScrollHome = false;
						}
					} else {
						mScrollHome = false;
					}
				}
			} else {
				mScrollHome = false;
			}

			// Showing the loader before onLoadMore makes isLoadingVisible true, so new pages and
			// refreshes stay blocked until hideLoading runs.
			if (mScrollHome && null != loadingView && null != rotateAnimation) {
				loadingView.setVisibility(View.VISIBLE);
				rotateAnimation.reset();
				loadingView.clearAnimation();
				loadingView.startAnimation(rotateAnimation);
				if (null != callback) {
					callback.onLoadMore();
				}
			}
			// Cleared so that an up without a new down does not page again.
			touching = false;
			break;

		default:
			break;
		}
		// Every event is passed on, so the list and the refresh gesture still receive it.
		return super.dispatchTouchEvent(ev);
	}

}
