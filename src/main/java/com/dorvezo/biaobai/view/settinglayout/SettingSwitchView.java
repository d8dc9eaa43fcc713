/*
 * Settings row with a title on the left, a ColorSwitchView and a bottom divider, all from an
 * inflated layout. The children are looked up in onFinishInflate. Until then, and always in the
 * layout editor, the fields stay null and every setter quietly does nothing. setSwitchCallback
 * passes the callback on to the inner switch.
 */
package com.dorvezo.biaobai.view.settinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

/**
 * 个人设置中带有开关的页面
 * 
 */
public class SettingSwitchView extends FrameLayout {

	/** 左边开关的文字 **/
	private TextView titleView = null;

	/** 开关窗口 **/
	private ColorSwitchView switchView = null;

	/** 底部的分隔线 **/
	private View dividerView = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SettingSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SettingSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingSwitchView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 用于加载UI和设置监听器
	 * 
	 * @param context
	 */
	private void init(Context context) {
		if (context != null) {
			/** inflate的辅助类 **/
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.setting_switch_view, this);
		}
	}

	/**
	 * 从XML中加载的时候，进行调用以初始化相关参数
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The layout editor skips these lookups, so all three fields stay null there.
		if (!isInEditMode()) {
			dividerView = findViewById(R.id.user_setting_devider);

			// The cast expects the view with this id to be a ColorSwitchView.
			switchView = (ColorSwitchView) findViewById(R.id.user_setting_switch_view);

			titleView = (TextView) findViewById(R.id.user_setting_left_text);
		}
	}

	/**
	 * 设置开关状态
	 * 
	 * @param check
	 */
	public void setSwitch(boolean check) {
		if (switchView != null) {
			// Passes false for animated. The thumb slide still starts, because ColorSwitchView
			// always runs it.
			switchView.setChecked(check, false);
		}
	}

	/**
	 * 设置左文字
	 * 
	 * @param strRes
	 */
	public void setLeftText(int strRes) {
		if (titleView != null) {
			titleView.setText(strRes);
		}
	}

	/**
	 * 设置左文字
	 * 
	 * @param text
	 */
	public void setLeftText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	/**
	 * 隐藏分隔线
	 */
	public final void hideDivider() {
		if (dividerView != null) {
			dividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示分隔线
	 */
	public final void showDivider() {
		if (dividerView != null) {
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置回调函数
	 * 
	 * @param callback
	 */
	public void setSwitchCallback(SwitchCallback callback) {
		if (switchView != null) {
			switchView.setSwitchCallback(callback);
		}
	}
}
