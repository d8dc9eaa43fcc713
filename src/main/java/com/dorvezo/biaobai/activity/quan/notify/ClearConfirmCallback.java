/*
 * Runs when the user confirms the clear-notifications dialog. It shows the activity's loading
 * overlay and sends the clear request. The reply goes to
 * QuanNotifyListActivity.onResult(HttpResult), which hides the overlay and empties the list on
 * success.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.request.quan.notify.NotifyRequest;
import com.c.download.HttpHelper;

final class ClearConfirmCallback implements ActionListener{
	final QuanNotifyListActivity activity;
	ClearConfirmCallback(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onConfirm() {
		// The overlay stays up until the activity's onResult hides it. While it is showing,
		// ClearNotifyClickListener opens no further dialogs.
		activity.showLoading();
		NotifyRequest request = new NotifyRequest();
		request.callback = activity;
		HttpHelper.getAsync("http://api.app-server.example/an/circle/clearnotify?sv=1&", null, request);
	}

	@Override
	public final void onResult(int btnId) {}
}
