/*
 * Adds a full-screen loading overlay to the titled frame. The overlay is found by id after the
 * parent's onCreate has set the layout, and resetLoading hides it at start. The two show methods
 * differ only in whether the overlay carries the common loading text. Every method does nothing
 * when the view is absent.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.os.Bundle;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;

public abstract class FullScreenLoadingCustomTitleFragmentActivity extends CustomTitleFragmentActivity {
	protected FullScreenLoadingView loadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingView = (FullScreenLoadingView) findViewById(R.id.loadingViewLayout);
		resetLoading();
	}

	public final void showLoadingWithoutText() {
		if (loadingView != null) {
			loadingView.setLoadingText(null);
			loadingView.show();
		}
	}

	public final void showLoading() {
		String loadingText = BiaoBaiApplication.getContext().getString(R.string.common_loading_notice);
		if (loadingView != null) {
			loadingView.setLoadingText(loadingText);
			loadingView.show();
		}
	}

	public final void resetLoading() {
		if (loadingView != null) {
			loadingView.hide();
		}
	}
}
