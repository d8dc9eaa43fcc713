/*
 * A scrollable text view that reports its own short taps to a listener set through
 * setTextViewOnClickListener. onTouchEvent records the down time and point. It drops the pending
 * tap on a cancel, an outside touch or a move past the limit, and on release fires the listener
 * for a tap. Every event then goes on to TextView so scrolling still works.
 */
package com.dorvezo.biaobai.view.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("ClickableViewAccessibility")
public class MoveClickTextView extends TextView{
	private long tapStartTime = 0;	
	private OnClickListener clickListener = null;
	private float downX = 0.0f;
	private float downY = 0.0f;
	public MoveClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupMovement(context);
	}
	
	public MoveClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupMovement(context);
	}

	private void setupMovement(Context context) {
		if (null != context) {
			setMovementMethod(ScrollingMovementMethod.getInstance());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				tapStartTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
			}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE: {
				tapStartTime = 0;
				downX = 0.0f;
				downY = 0.0f;
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (tapStartTime != 0 && clickListener != null
						&& event != null) {
					long tapCost = System.currentTimeMillis() - tapStartTime;
					// A tap needs a release within 200 ms of the down and no more than 50 pixels
					// of travel on either axis; a down at (10,10) and an up at (40,70) fails,
					// since 60 exceeds 50.
					if (tapCost <= 200 && !isMovedTooFar(event)) {
						clickListener.onClick(this);
					}
				}
				tapStartTime = 0;
				downX = 0.0f;
				downY = 0.0f;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// The result is ignored here; the call matters because going too far clears
				// tapStartTime, so a finger that strays and comes back still gets no click.
				isMovedTooFar(event);
			}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isMovedTooFar(MotionEvent event) {
		if (event != null) {
			float deltaX = Math.abs(downX - event.getX());
			float deltaY = Math.abs(downY - event.getY());
			String xstr = "x="+deltaX;
			String ystr = "y="+deltaY;
			if (deltaX <= 50 && deltaY <= 50) {
				return false;
			} else {
				tapStartTime = 0;
				return true;
			}
		}
		return false;
	}

	public void setTextViewOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}
}
