/*
 * Draws one text string centred inside a box on a Canvas. The constructor clears the box with
 * reset, so draw paints nothing until setBounds gives it a positive width and height. draw works
 * out the text position once, caches it in textX and textY, and adds the box top on every call.
 */
package com.dorvezo.biaobai.view.selecttext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * 画一个文本框
 * 
 */
public final class SelectTextDrawer {
	/** 索引值 **/
	int index = 0;

	/** 框的矩形 **/
	Rect bounds = new Rect();

	/** 水平绘制的位置 **/
	private float textX = 0.0f;

	/** 竖直绘制的位置 **/
	private float textY = 0.0f;

	/** 用于绘制的paint **/
	private Paint paint = null;

	/** 需要绘制的文字 **/
	private String text = null;

	/**
	 * Constructor
	 * 
	 * @param i
	 *            索引
	 * @param p
	 *            画笔
	 * @param str
	 *            文本
	 */
	public SelectTextDrawer(int i, Paint p, String str) {
		index = i;
		paint = p;
		text = str;

		reset();
	}

	/**
	 * @return 如果bound有值，就返回ture；如果bound为空，就返回false
	 */
	public final boolean hasBounds() {
		return (this.bounds.width() > 0 && this.bounds.height() > 0);
	}

	/**
	 * @param r
	 *            设置框的边框
	 */
	public final void setBounds(Rect r) {
		// Copies the four edges instead of keeping r, so the caller may reuse its Rect; r must not
		// be null.
		bounds.left = r.left;
		bounds.right = r.right;
		bounds.top = r.top;
		bounds.bottom = r.bottom;
	}

	/**
	 * 重置bound
	 */
	public final void reset() {
		this.bounds.left = this.bounds.right = this.bounds.bottom = this.bounds.top = 0;
	}

	/**
	 * 在框内居中绘制文字
	 * 
	 * @param canvas
	 */
	public final void draw(Canvas canvas) {
		/* 框不为空，且有值，且要绘制的文字不为空，画笔不为空 */
		if (canvas != null && this.hasBounds() && !TextUtils.isEmpty(text) && paint != null) {
			// The position is worked out only while either cached value is 0. Resizing the box
			// after the first draw does not re-centre the text, and reset does not clear the
			// cache.
			if (textX == 0 || textY == 0) {
				/* 需要绘制的文字的宽度 */
				float textWidth = paint.measureText(text);

				/* 水平绘制时要注意的横坐标 */
				textX = (bounds.width() - textWidth) / 2;

				/** 返回文本的指标 */
				Paint.FontMetrics fm = paint.getFontMetrics();

				/** 文字的高度（底部和顶部的距离） */
				float textW = fm.bottom - fm.top;

				/* 竖直绘制时要注意的纵坐标 */
				textY = (bounds.height() - (bounds.height() - textW) / 2) - fm.bottom;
			}

			/* 竖直绘制的起始点的y */
			float textY2 = textY + bounds.top;

			// textY is the baseline offset from the box top. With height 100, fm.top -30 and
			// fm.bottom 8, the text height is 38, so textY = 100 - 31 - 8 = 61 and the glyphs run
			// from 31 to 69, leaving 31 above and 31 below.
			canvas.drawText(text, textX, textY2, paint);
		}
	}
}
