/*
 * Draws the loading animation: theme-coloured circles that shrink toward the centre while fading
 * in, plus six coloured dots placed at random away from the centre that shrink and are re-placed.
 * tick, called each frame by RoundLoadView, creates the circles once the view has a width,
 * restarts one free circle at the start of each duration-long cycle, and invalidates. onDraw then
 * advances and paints every circle and dot. onMeasure makes the view a square as wide as its
 * measured width.
 */
package com.dorvezo.biaobai.view.roundloadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.c.util.DensityUtils;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RoundView extends View
{
	private Paint paint;
	private List<Ripple> ripples = new ArrayList<Ripple>();
	/**
	 * Cycle length in ms between circle restarts, set in spawnPulses from the width: 800 below
	 * 720, 1200 above, and 1000 at exactly 720.
	 */
	private int duration = 1000;
	private List<Pulse> pulses = new ArrayList<Pulse>();
	private Random random = new Random(System.currentTimeMillis());
	
	public RoundView(Context context)
	{
		super(context);
		initFromContext(context);
	}
	
	public RoundView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromContext(context);
	}
	
	public RoundView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFromContext(context);
	}
	
	private void initFromContext(Context context)
	{
		int color = context.getResources().getColor(R.color.biaobai_theme_color);
		setPaintColor(color);
	}
	
	public void setPaintColor(int color)
	{
		if (paint == null)
		{
			paint = new Paint();
		}
		
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// setColor also sets the paint's alpha from the colour, so this setAlpha has to come after
		// it to keep the fill faint.
		paint.setAlpha(30);
	}
	
	private void spawnPulses()
	{
		// Builds the pools only once, and only after layout has given a non-zero width, because
		// dot positions depend on the width; tick and onDraw both call it, so whichever runs first
		// does the work.
		if (pulses.size() <= 0)
		{
			int w = getWidth();
			if (w > 0)
			{
				if (w < 720)
				{
					duration = 800;
				}
				
				if (w > 720)
				{
					duration = 1200;
				}
				
				initRipples();

				// Ten pulses form a fixed pool; a pulse is reused once its radius drops to zero or
				// below.
				for (int i = 0; i < 10; i++)
				{
					Pulse pulse = new Pulse(this);
					pulses.add(pulse);
				}
			}
		}
	}
	

	private void initRipples()
	{
		int w = getWidth();

		if (w <= 0)
		{
			return;
		}
		
		// The six dots are created once; later calls only reset and reposition them.
		if (ripples.size() <= 0)
		{
			for (int i = 0; i < 6; i++)
			{
				Ripple ripple = new Ripple(this);
				ripple.color = Color.parseColor(i == 0 ? "#e74c3c" : i == 1 ? "#f8c100" : i == 2 ? "#b8d300" : i == 3 ? "#ffa200" : i == 4 ? "#0086be" : "#f43c93");
				ripples.add(ripple);
			}
		}
		
		// The dot radius is half of 10 dp, i.e. 5 dp.
		int radius = DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 10) / 2;
		int innerRadius = DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 95);

		// Coordinates are drawn from gap/2 to gap/2+len-1. x and y are each retried while inside
		// the central strip of width innerRadius, so no dot sits on the central cross. Example:
		// w=900 gives gap=300, len=600, range 150..749; with innerRadius 285, values strictly
		// between 308 and 592 are redrawn.
		int gap =  w / 3;
		int len = w - gap;
		innerRadius = Math.min(innerRadius, w - gap);
		for (int i = 0; i < ripples.size(); i++)
		{
			Ripple ripple = ripples.get(i);
			if (ripple != null)
			{
				ripple.radius = radius;
				ripple.elapsed = 0;
				ripple.x = 0;
				ripple.y = 0;
				
				do
				{
					ripple.x = gap/2 + Math.abs(random.nextInt()) % len;
				}
				while (ripple.x > w/2 - innerRadius/2 && ripple.x < w/2 + innerRadius/2);
				
				do
				{
					ripple.y = gap/2 + Math.abs(random.nextInt()) % len;
				}
				while (ripple.y > w/2 - innerRadius/2 && ripple.y < w/2 + innerRadius/2);
			}
		}
	}
	
	/**
	 * Milliseconds into the current cycle; it grows by 30 per tick and wraps to 0 on reaching
	 * duration.
	 */
	int elapsed = 0;
	public final void tick()
	{
		spawnPulses();
		
		if (pulses == null || pulses.size() <= 0)
		{
			return;
		}
		
		// At the start of each cycle, the first free pulse restarts at half the width with zero
		// alpha, and the break limits this to one pulse. With duration 1200 this happens every 40
		// ticks.
		if (elapsed <= 0)
		{
			int w = getWidth();
			int radius = w / 2;
			
			for (int i = 0; i < pulses.size(); i++)
			{
				Pulse pulse = pulses.get(i);
				if (pulse != null)
				{
					if (pulse.radius <= 0)
					{
						pulse.radius = radius;
						pulse.alpha = 0;
						break;
					}
				}
			}
		}
		
		elapsed += 30;	
		if (elapsed >= duration)
		{
			elapsed = 0;
		}
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		try
		{
			int w = getWidth();
			int h = getHeight();
			if (paint == null || canvas == null || w <= 0 || h <= 0)
			{
				return;
			}
			
			spawnPulses();
			
			canvas.drawColor(android.graphics.Color.TRANSPARENT);
			
			paint.setAlpha(30);
			// The theme colour is restored each frame because the dot loop below leaves the paint
			// set to the last dot's colour.
			paint.setColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.biaobai_theme_color));
			
			if (!ListUtils.isEmpty(pulses))
			{
				for (int i = 0; i < pulses.size(); i++)
				{
					Pulse pulse = pulses.get(i);
					if (pulse != null)
					{
						// Each drawn frame shrinks a pulse by 3 px and raises its alpha by 2,
						// capped at 30, which it reaches after 15 frames. Once its radius falls to
						// zero or below it is not drawn until tick restarts it.
						pulse.radius -= 3;
						pulse.alpha += 2;
						if (pulse.alpha > 30)
						{
							pulse.alpha = 30;
						}
						
						paint.setAlpha(pulse.alpha);
						if (pulse.radius > 0)
						{
							canvas.drawCircle(w /2, h / 2, pulse.radius, paint);
						}
					}
				}
			}
			
			if (!ListUtils.isEmpty(ripples))
			{
				// Dots are painted opaque in their own colours.
				paint.setAlpha(255);
				
				for (int i = 0; i < ripples.size(); i++)
				{
					Ripple ripple = ripples.get(i);
					if (ripple != null)
					{
						ripple.elapsed += 30;
						// A dot keeps its size for its first 300 ms, then loses 1 px per frame; at
						// 30 ms per frame, shrinking starts on the 11th frame.
						if (ripple.elapsed > 300)
						{
							ripple.radius -= 1;
						}

						if (ripple.radius > 0)
						{
							paint.setColor(ripple.color);
							canvas.drawCircle(ripple.x, ripple.y, ripple.radius, paint);
						}
						
						if (ripple.elapsed >= 2000)
						{
							// The dots are all reset together and so age in step; when one reaches
							// 2000 ms, initRipples resets and repositions all six.
							initRipples();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Height is forced to the measured width, so the circles centred at w/2, h/2 fit the view.
		setMeasuredDimension(width, width);
	}
}
