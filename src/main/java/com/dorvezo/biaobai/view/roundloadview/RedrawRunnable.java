/*
 * One animation frame: advances the RoundView, then asks RoundLoadView for the next frame, which
 * it posts only while the view is not hidden.
 */
package com.dorvezo.biaobai.view.roundloadview;

final class RedrawRunnable implements Runnable
{
	RoundLoadView view;
	RedrawRunnable(RoundLoadView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		if (view.roundView != null)
		{
			view.roundView.tick();
			view.scheduleRedraw();
		}
	}
}
