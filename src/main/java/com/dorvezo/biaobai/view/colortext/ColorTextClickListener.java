/*
 * Shrinks and fades a color tag when it is tapped, and hands a ColorTextSelectAction built for
 * that tag to an AnimationEndListener set on the animation. Taps do nothing while the tag's select
 * callback is null.
 */
package com.dorvezo.biaobai.view.colortext;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.dorvezo.biaobai.view.animation.AnimationEndListener;

/**
 * 标签点击事件
 * 
 * 
 */
final class ColorTextClickListener implements View.OnClickListener {

	/**
	 * 所属标签
	 */
	final ColorTextView view;

	/**
	 * 构造器
	 * 
	 * @param view
	 */
	ColorTextClickListener(ColorTextView view) {
		this.view = view;
	}

	/**
	 * Any running animation is cleared first, so a repeated tap restarts from full size and full
	 * opacity.
	 */
	@Override
	public final void onClick(View v) {
		// 有设置回调
		if (view.selectCallback != null) {
			// 初始化选中动作内容
			ColorTextSelectAction selectRunnable = new ColorTextSelectAction(view);
			if (view != null) {
				// 取消之前的动画
				view.clearAnimation();

				// 变小动画
				Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// The scale pivots at the tag's center (0.5 relative to itself) and uses the same
				// 200 ms as the fade, so both end together.
				scaleAnimation.setDuration(200);

				// 透明动画
				Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(200);

				// 动画set
				AnimationSet animationSet = new AnimationSet(false);
				// false lets each child keep its own interpolator; fill-after then holds the tag
				// at half size and fully transparent after the animation ends.
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(alphaAnimation);

				// 结束后效果保留
				animationSet.setFillAfter(true);

				// 结束后回调传入的动作
				animationSet.setAnimationListener(new AnimationEndListener(
						selectRunnable));

				// 启动动画
				view.startAnimation(animationSet);
			}
		}
	}
}
