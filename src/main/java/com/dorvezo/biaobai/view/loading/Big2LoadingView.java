/*
 * FrameLayout that inflates the layout from getLayoutId into itself, finds the view to spin and
 * loads the rotation animation. show restarts the animation and makes this view visible; hide
 * stops it and sets the view to GONE.
 */
package com.dorvezo.biaobai.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;

/**
 * 
 * 更大的loading
 */
public class Big2LoadingView extends FrameLayout {

	private Context context;
	private View contentView;
	private Animation rotateAnimation;

	public Big2LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing loads, so contentView stays null and show and hide do
		// nothing.
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		LayoutInflater.from(this.context).inflate(getLayoutId(), this); // 载入布局文件
		contentView = findViewById(R.id.loading_big_content); // 定位动画
		rotateAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.loading_msg_anim); // 取得动画
	}

	/**
	 * Called from the constructor, so an override must not rely on subclass fields.
	 */
	protected int getLayoutId() {
		return R.layout.biaobai_loading_big_layout;
	}

	public Big2LoadingView(Context context) {
		this(context, null);
	}

	/**
	 * 打开这个逼
	 */
	public final void show() {
		if (null != contentView) {
			rotateAnimation.reset(); // 设置动画
			contentView.clearAnimation();
			contentView.startAnimation(rotateAnimation);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭这个逼
	 */
	public final void hide() {
		if (null != contentView) {
			rotateAnimation.reset(); // 设置动画
			contentView.clearAnimation();
			setVisibility(View.GONE);
		}
	}
}
