package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形frame,高度等于宽度
 */
public class FsFrameLayout extends FrameLayout {

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public FsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public FsFrameLayout(Context context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		// The height is forced to the measured width, making the view square. Children were
		// measured with the original height spec and are not measured again for the new height.
		setMeasuredDimension(width, width);
	}
}
