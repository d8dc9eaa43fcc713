/*
 * An ImageView that draws the current GIF frame instead of its own image while playing is true and
 * both gifMovie and currentFrame are set. It scales the movie's bounds area to fill the whole
 * view. GifPlayer writes currentFrame and calls invalidate. In every other case the normal
 * ImageView drawing runs. All instances share one static GifCache.
 */
package com.dorvezo.biaobai.view.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	private Context context;
	/**
	 * Static, so the first constructor to run creates it and all views share it.
	 */
	private static GifCache gifCache = null;
	private GifPlayer player = null;

	public GifImageView(Context context) {
		super(context);
		this.context = context;
		// One cache is shared by every instance, built from the application context.
		if (gifCache == null) {
			gifCache = new GifCache(this.context.getApplicationContext());
		}
	}

	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		if (gifCache == null) {
			gifCache = new GifCache(this.context.getApplicationContext());
		}
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (gifCache == null) {
			gifCache = new GifCache(this.context.getApplicationContext());
		}
	}


	boolean playing = false;

	GifMovie gifMovie = null;

	Bitmap currentFrame = null;

	/**
	 * Reused on every draw so onDraw allocates no Rect.
	 */
	private Rect frameRect = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		if (playing && currentFrame != null && gifMovie != null) {
			frameRect.left = 0;
			frameRect.right = getWidth();
			frameRect.top = 0;
			frameRect.bottom = getHeight();

			canvas.drawBitmap(currentFrame, gifMovie.bounds, frameRect, null);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public void destroyDrawingCache() {
		setImageDrawable(null);
		super.destroyDrawingCache();
	}
}
