/*
 * Forwards clicks on the title bar's close button to onCloseClicked, which finishes the activity.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.view.View;

final class TitleCloseClickListener implements View.OnClickListener {
	final CustomTitleFragmentActivity activity;

	TitleCloseClickListener(final CustomTitleFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.onCloseClicked();
	}
}
