/*
 * ImageView that is always square: after the normal measure pass, its height is replaced by its
 * measured width.
 */
package com.dorvezo.biaobai.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SiFangImageView extends ImageView {

	public SiFangImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SiFangImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SiFangImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a measured width of 240 gives a 240 by 240 view, whatever the height spec was.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
