/*
 * Click handler for the title bar's back area that forwards each click to the owning activity's
 * closeActivity.
 */
package com.dorvezo.biaobai.activity.base;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener
{
	final CustomTitleActivity activity;

	BackButtonClickListener(CustomTitleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.closeActivity();
	}
}
