/*
 * Handles taps on the clear button. It opens a two-button confirm dialog whose confirm action is
 * ClearConfirmCallback, and records a push-registry event.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.push.PushRegistry;

final class ClearNotifyClickListener implements View.OnClickListener{
	final QuanNotifyListActivity activity;
	ClearNotifyClickListener(QuanNotifyListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// A visible loading overlay means a clear request is still running, so no second dialog is
		// opened.
		if(!activity.isLoadingShowing()){
			ActionDialog.createDouble(activity, R.string.string_notify_clear_confirm, new ClearConfirmCallback(activity)).show();
		}
		// This runs on every tap, even when the dialog was suppressed.
		PushRegistry.register("notice_clear");
	}
}
