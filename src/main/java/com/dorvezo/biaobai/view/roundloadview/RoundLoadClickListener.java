package com.dorvezo.biaobai.view.roundloadview;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.d.a.b_2;
import com.d.a.c_2;
import com.d.a.d_2;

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
		// Resets the icon, then runs the c_2 request on imageView with c set to 700. Any exception
		// is swallowed, so a tap cannot crash.
		if (view.imageView != null)
		{
			view.imageView.setImageResource(R.drawable.round_load_default_icon_selector);
			try
			{
				d_2 req = c_2.a(b_2.Tada);
				req.c = 700;
				req.a(view.imageView);
			}
			catch(Exception e)
			{
			}
		}
	}

}
