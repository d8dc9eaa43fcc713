/*
 * Handles the refresh button by picking a new random nickname and avatar through loadServiceInfo,
 * replacing the one a send would use.
 */
package com.dorvezo.biaobai.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @brief 刷新表白语
 * 
 */
final class ShareSendRefreshListener implements OnClickListener {
	private ShareSendDialog dialog;

	ShareSendRefreshListener(ShareSendDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.loadServiceInfo();
	}
}
