/*
 * FrameLayout for a loading row. It inflates a layout holding a spinner view and a label, loads
 * the rotation animation, and lets callers set the label from a string or a resource id.
 */
package com.dorvezo.biaobai.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

/**
 * 加载更多的view
 * 
 */
public class LoadingTextView extends FrameLayout {

	private Context context;
	private View loadingView;
	private Animation rotateAnimation;
	private TextView loadingText;

	public LoadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing loads, so both setters do nothing.
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.biaobai_loading_msg_layout, this); // 载入布局文件
		loadingView = findViewById(R.id.loading_msg_item_content); // 定位动画
		loadingText = (TextView) findViewById(R.id.loading_msg_item_text);
		rotateAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.loading_msg_anim); // 取得动画
	}

	public void setLoadingText(int resid) {
		if (null != loadingText) {
			// The TextView resolves the resource id itself.
			loadingText.setText(resid);
		}
	}

	public void setLoadingText(String text) {
		if (null != loadingText) {
			loadingText.setText(text);
		}
	}
}
