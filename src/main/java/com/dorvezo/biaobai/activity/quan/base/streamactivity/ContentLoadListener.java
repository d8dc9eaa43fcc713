/*
 * Replaces the adapter's rows with a non-empty stream result and saves its timeline, which
 * refreshStream later starts from.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.request.quan.QuanStreamCallback;
import com.c.util.ListUtils;

final class ContentLoadListener implements QuanStreamCallback{
	final QuanStreamListBaseActivity activity;
	ContentLoadListener(QuanStreamListBaseActivity act){
		this.activity = act;
	}

	@Override
	public final void onResult(boolean offline, int pindex , QuanStreamContentEntity result) {
		// A null adapter, a null result or an empty list leaves the current rows untouched.
		if(activity.adapter == null || result == null || ListUtils.isEmpty(result.list)) return;
		activity.savedTimeline = result.timeline;
		activity.items = activity.adapter.setItems(result.list);
	}

}
