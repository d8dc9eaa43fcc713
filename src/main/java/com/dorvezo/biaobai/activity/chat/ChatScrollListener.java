/*
 * Asks for older history when the first visible item is 0 or 1, more history is possible,
 * lastTimestamp is set and more than 500 ms have passed since it was set.
 */
package com.dorvezo.biaobai.activity.chat;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	final FriendChatActivity activity;
	protected int               lastFirstVisible;

	ChatScrollListener(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
		this.lastFirstVisible = 0;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastFirstVisible holds the total item count at the last request, so a 40-row list asks
		// once and waits until a load changes the total.
		if ((lastFirstVisible != totalItemCount) && (activity.chatAdapter != null)
				&& (!activity.noMoreHistory) && (activity.lastTimestamp != 0)
				&& ((System.currentTimeMillis() - activity.lastTimestamp) > 500L)
				&& (firstVisibleItem <= 1)) {
			lastFirstVisible = totalItemCount;
			int localid = activity.chatAdapter.getFirstPendingLocalId();
			activity.loadHistory(localid);
		}
	}
}
