/*
 * Dialog callback that closes the owning ZhenXinHuaActivity on confirm and on any result code,
 * ignoring the value passed.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import com.dorvezo.biaobai.dialog.ActionListener;

final class ActivityRefreshListener implements ActionListener {
	final ZhenXinHuaActivity activity;

	ActivityRefreshListener(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		activity.closeActivity();
	}

	@Override
	public final void onResult(int what) {
		activity.closeActivity();
	}
}
