/*
 * Forwards clicks on the title bar's left area to onLeftClicked, which subclasses may override.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.view.View;

final class TitleLeftClickListener implements View.OnClickListener {
	final CustomTitleFragmentActivity activity;

	TitleLeftClickListener(final CustomTitleFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.onLeftClicked();
	}
}
