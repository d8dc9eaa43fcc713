/*
 * Forwards each click on the view it was given to that view's startPicking, which begins image
 * selection.
 */
package com.dorvezo.biaobai.view.quan.imggeter;

import android.view.View;

final class ImageGetterClickListener implements View.OnClickListener
{
	final Style168ImageGetterBaseView view;
	ImageGetterClickListener(final Style168ImageGetterBaseView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v)
	{
		view.startPicking();
	}

}
