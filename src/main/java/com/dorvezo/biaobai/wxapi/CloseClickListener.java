/*
 * Click listener set on the panel's root view, so tapping it closes the share activity through
 * close().
 */
package com.dorvezo.biaobai.wxapi;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final WeiXinShareActivity activity;
	
	CloseClickListener(WeiXinShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.close();
	}
}
