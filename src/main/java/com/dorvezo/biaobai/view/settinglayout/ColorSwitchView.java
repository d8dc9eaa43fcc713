/*
 * Two-state switch built from an inflated layout with a left background, a right background and a
 * sliding thumb. A click (through ColorSwitchClickListener) or a setChecked call flips checked. It
 * then cross-fades the two backgrounds over 200 ms and slides the thumb between the left and right
 * halves. Construction inflates the layout and forces the unchecked state. The SwitchCallback is
 * only stored here.
 */
package com.dorvezo.biaobai.view.settinglayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.animation.ViewAnimator;

/**
 * 颜色切换的开关
 * 
 */
@SuppressLint("HandlerLeak")
public class ColorSwitchView extends FrameLayout {

	/**
	 * When the switch is checked, the right side background is shown.
	 **/
	boolean checked = true;

	/** 选择回调函数 **/
	SwitchCallback callback = null;

	/** 左边的view **/
	private View leftView = null;

	/** 右边的view **/
	private View rightView = null;

	/** 中间的view **/
	private View sliderView = null;

	/** Constructor **/
	public ColorSwitchView(Context context) {
		super(context);
		init(context);
	}

	public ColorSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ColorSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** 设置选择回调函数 **/
	public void setSwitchCallback(SwitchCallback cb) {
		callback = cb;
	}

	/**
	 * 用于加载UI和设置监听器
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// With a null context the child views stay null, and setChecked then never changes the
		// state.
		if (context != null) {
			/** inflate的辅助类 **/
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.color_switch_view, this);

			leftView = findViewById(R.id.color_switch_left);
			rightView = findViewById(R.id.color_switch_right);
			sliderView = findViewById(R.id.color_switch_slider);

			setOnClickListener(new ColorSwitchClickListener(this));

			// checked starts as true, so this call differs from it and runs the full path. That
			// leaves the left background shown and the thumb moving to the left half.
			setChecked(false, false);
		}
	}

	/**
	 * 设置开关状态
	 * 
	 * @param isChecked
	 *            目标状态（所希望改变的状态）
	 * @param animated
	 *            设置状态时有无动画
	 */
	public final void setChecked(boolean isChecked, boolean animated) {
		// Asking for the current state again is ignored, so no animation restarts.
		if (checked != isChecked && leftView != null && rightView != null && sliderView != null) {
			checked = isChecked;

			if (checked) {
				crossFade(rightView, leftView);
				animateSlider(false, animated);
			} else {
				crossFade(leftView, rightView);
				animateSlider(true, animated);
			}
		}
	}

	/**
	 * 切换开关动画
	 * 
	 * @param toLeft
	 *            ture：向左 ； false:向右
	 * @param animated
	 */
	private void animateSlider(boolean toLeft, boolean animated) {
		if (sliderView != null) {
			// 清除原来的动画
			sliderView.clearAnimation();

			TranslateAnimation anim = null;
			if (toLeft) {
				// Offsets are fractions of the parent width. Here the thumb moves from 0.5 (the
				// right half) to 0 (the left); the other branch moves it from 0 to 0.5.
				anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
			} else {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
						0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			}

			// 设置动画时间
			anim.setDuration(200l);
			anim.setInterpolator(new AccelerateInterpolator());

			// 执行动画后，把view变成动画结束后的状态
			anim.setFillAfter(true);
			// The slide always runs for 200 ms; the animated flag only reaches
			// SwitchAnimationListener.
			anim.setAnimationListener(new SwitchAnimationListener(this, animated));

			sliderView.startAnimation(anim);
		}
	}

	/**
	 * 内部过度动画
	 * 
	 * @param fadeIn
	 * @param fadeOut
	 */
	private void crossFade(View fadeIn, View fadeOut) {
		if (fadeIn != null && fadeOut != null) {
			// Both views are made visible first, so the fading view stays on screen while its
			// alpha drops from 1 to 0 and the other view's alpha rises from 0 to 1.
			fadeIn.setVisibility(View.VISIBLE);
			fadeOut.setVisibility(View.VISIBLE);

			ViewAnimator.fadeAlpha(fadeIn, false, 0.0f, 1.0f, 200l, new SwitchShowListener(this, fadeIn));

			ViewAnimator.fadeAlpha(fadeOut, false, 1.0f, 0.0f, 200l, new SwitchHideListener(this, fadeOut));
		}
	}
}
