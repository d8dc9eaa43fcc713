/*
 * Footer reload tap: restarts the stream from the saved timeline through refreshStream and records
 * the prefixed reload stat, feed_reload with the default prefix.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class ReloadClickListener implements View.OnClickListener{
	
	final QuanStreamListBaseActivity activity;
	ReloadClickListener(QuanStreamListBaseActivity act){
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		activity.refreshStream();
		PushRegistry.register( activity.statPrefix+"reload");
	}

}
