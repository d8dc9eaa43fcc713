/*
 * Loading overlay that inflates its layout into itself, finds the icon, the RoundView and the
 * progress text, and drives RoundView's animation. show, when the view was not already visible,
 * starts a chain of RedrawRunnable posts 30 ms apart; each run ticks RoundView and posts the next.
 * hide sets a flag so the chain stops at its next post. Tapping the frame replays the icon
 * animation.
 */
package com.dorvezo.biaobai.view.roundloadview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

public class RoundLoadView extends FrameLayout
{
	protected RoundView roundView;
	protected ImageView imageView;
	protected TextView scheduleText;

	public RoundLoadView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	public RoundLoadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout(context);
	}

	public RoundLoadView(Context context)
	{
		super(context);
		inflateLayout(context);
	}

	private void inflateLayout(Context context)
	{
		if (context != null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.widget_roundloadview, this, true);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// In the layout editor the lookups and the listener are skipped, leaving the fields null;
		// setSchedule and RedrawRunnable check for null before use.
		if (!isInEditMode())
		{
			imageView = (ImageView) findViewById(R.id.roundloadview_image);
			roundView = (RoundView) findViewById(R.id.roundloadview_round);
			scheduleText = (TextView) findViewById(R.id.roundloadview_schedule);
			findViewById(R.id.roundloadview_frame).setOnClickListener(new RoundLoadClickListener(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Set by hide and cleared by show; a frame already queued at hide still ticks once but posts
	 * no further frame.
	 */
	private boolean hidden = false;
	
	public final void show()
	{
		if (getVisibility() != View.VISIBLE)
		{
			setVisibility(View.VISIBLE);
			hidden = false;
			scheduleRedraw();
		}
	}
	
	final void scheduleRedraw()
	{
		if (!hidden)
		{
			// A new runnable is posted each frame; the 30 ms delay matches the 30 ms that
			// RoundView adds to its timers per frame.
			postDelayed(new RedrawRunnable(this), 30);
		}
	}

	public final void hide()
	{
		setVisibility(View.GONE);
		hidden = true;
	}
	
	public final boolean isShowing()
	{
		return getVisibility() == View.VISIBLE;
	}
	
	@SuppressLint("DefaultLocale")
	public void setSchedule(int schedule)
	{
		if (scheduleText != null)
		{
			// For 45 the text becomes "(45%)"; %% prints a literal percent sign.
			String text = String.format("(%d%%)", schedule);
			scheduleText.setText(text);
		}
	}
}
