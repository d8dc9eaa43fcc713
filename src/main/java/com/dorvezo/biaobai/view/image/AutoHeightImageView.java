/*
 * ImageView that keeps the width chosen by the normal measure pass and sets the height from an
 * aspect ratio. The ratio comes from setSize when both values are positive, and otherwise from the
 * drawable's intrinsic size.
 */
package com.dorvezo.biaobai.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoHeightImageView extends ImageView {
	private int width = 0;
	private int height = 0;

	public AutoHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightImageView(Context context) {
		super(context);
	}

	/**
	 * 设置大小
	 */
	public final void setSize(int w, int h) {
		this.width = w;
		this.height = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();
		int width = 0;
		int height = 0;
		if (this.height > 0 && this.width > 0) {
			width = this.width;
			height = this.height;
		} else if (getDrawable() != null) {
			width = getDrawable().getIntrinsicWidth();
			height = getDrawable().getIntrinsicHeight();
		}
		// Example: measured width 300 and a 200 by 100 source give rate 1.5 and height 150. If any
		// of these sizes is 0, the normal measurement stands.
		if (viewWidth > 0 && viewHeight > 0 && width > 0 && height > 0) {
			float rateW = viewWidth / (float) width;
			int realHeight = (int) (height * rateW);
			setMeasuredDimension(viewWidth, realHeight);
		}
	}
}
