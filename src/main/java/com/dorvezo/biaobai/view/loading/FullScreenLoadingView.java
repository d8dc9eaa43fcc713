/*
 * Full-screen loading overlay that inflates its own layout, spins an indicator on show and stops
 * it on hide. It also has a message label that starts hidden; setLoadingText shows it only for
 * non-empty text.
 */
package com.dorvezo.biaobai.view.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

/**
 * 
 * 全屏loading界面
 */
public class FullScreenLoadingView extends FrameLayout {

	private Context context;
	private View loadingView;
	private Animation rotateAnimation;
	private TextView loadingText = null;

	public FullScreenLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor nothing loads, so show, hide and setLoadingText do nothing.
		if (isInEditMode())
			return;

		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.biaobai_loading_full_screen_layout, this); // 载入布局文件
		loadingView = findViewById(R.id.loading_full_screen_content); // 定位动画
		rotateAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.loading_msg_anim); // 取得动画

		// The layout must hold a TextView with this id, or the next line throws.
		loadingText = (TextView) findViewById(R.id.loading_full_screen_text);
		loadingText.setVisibility(View.GONE);
	}

	public FullScreenLoadingView(Context context) {
		this(context, null);
	}

	public void setLoadingText(int resid) {
		// The resource is resolved through the application context, not this view's context.
		String text = BiaoBaiApplication.getContext().getString(resid);
		setLoadingText(text);
	}

	public void setLoadingText(String text) {
		if (null != loadingText) {
			// Null or empty text hides the label instead of showing a blank one.
			if (TextUtils.isEmpty(text)) {
				loadingText.setVisibility(View.GONE);
			} else {
				loadingText.setText(text);
				loadingText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 打开这个逼
	 */
	public final void show() {
		if (null != loadingView) {
			// Reset and clear first so each show restarts the animation from its beginning.
			rotateAnimation.reset(); // 设置动画
			loadingView.clearAnimation();
			loadingView.startAnimation(rotateAnimation);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭这个逼
	 */
	public final void hide() {
		if (null != loadingView) {
			rotateAnimation.reset(); // 设置动画
			loadingView.clearAnimation();
			setVisibility(View.GONE);
		}
	}
}
