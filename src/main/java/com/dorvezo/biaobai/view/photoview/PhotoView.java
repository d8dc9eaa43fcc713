package com.dorvezo.biaobai.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片视图：双指缩放、双击放大/还原、放大后拖动，单击通知OneClickCallback。
 * 图片放大后还能左右移动时，canScrollHorizontally返回true，外层的ViewPager就不会抢走拖动。
 */
public class PhotoView extends ImageView {
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	/** 把图片居中放进视图的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放和拖动的矩阵 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private GestureDetector gestureDetector = null;
	private ScaleGestureDetector scaleDetector = null;
	private OneClickCallback oneClickCallback = null;

	public PhotoView(Context context) {
		super(context);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new PhotoGestureListener());
		scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener());
	}

	/** 设置单击回调 */
	public final void setOneClickCallback(OneClickCallback callback) {
		this.oneClickCallback = callback;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/** 新图片或新尺寸：居中显示，清除缩放 */
	private void resetMatrix() {
		if (baseMatrix == null) {
			// 父类构造函数设置android:src时，字段还没有初始化
			return;
		}
		baseMatrix.reset();
		suppMatrix.reset();
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0
				&& getHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/** 当前的缩放倍数，1为居中适配 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** 图片在视图中的显示区域，没有图片时为null */
	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	/** 比视图小的方向居中，比视图大的方向不留空边 */
	private void checkBounds() {
		applyMatrix();
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		float dx = 0;
		float dy = 0;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, focusX, focusY);
		checkBounds();
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return false;
		}
		return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** 单击、双击和拖动 */
	private final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (oneClickCallback != null) {
				oneClickCallback.requestFinish();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (scaleDetector.isInProgress()) {
				return false;
			}
			suppMatrix.postTranslate(-distanceX, -distanceY);
			checkBounds();
			return true;
		}
	}

	/** 双指缩放，倍数限制在MIN_SCALE和MAX_SCALE之间 */
	private final class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = getScale();
			float factor = detector.getScaleFactor();
			if (scale * factor > MAX_SCALE) {
				factor = MAX_SCALE / scale;
			} else if (scale * factor < MIN_SCALE) {
				factor = MIN_SCALE / scale;
			}
			suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkBounds();
			return true;
		}
	}
}
