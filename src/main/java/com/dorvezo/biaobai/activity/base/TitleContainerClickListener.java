/*
 * Click handler on the title container that forwards each click to the activity's onTitleClick
 * hook.
 */
package com.dorvezo.biaobai.activity.base;

import android.view.View;

final class TitleContainerClickListener implements View.OnClickListener
{
	final CustomTitleActivity activity;

	TitleContainerClickListener(CustomTitleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.onTitleClick();
	}
}
