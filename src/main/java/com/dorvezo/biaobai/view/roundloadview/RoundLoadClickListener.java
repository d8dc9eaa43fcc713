package com.dorvezo.biaobai.view.roundloadview;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

final class RoundLoadClickListener implements View.OnClickListener
{
	final RoundLoadView view;
	RoundLoadClickListener(final RoundLoadView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Resets the icon, then plays a Tada request on imageView with duration 700. Any exception
		// is swallowed, so a tap cannot crash.
		if (view.imageView != null)
		{
			view.imageView.setImageResource(R.drawable.round_load_default_icon_selector);
			try
			{
				AnimRequest req = AnimLoader.create(ChatAnimType.Tada);
				req.duration = 700;
				req.play(view.imageView);
			}
			catch(Exception e)
			{
			}
		}
	}

}
