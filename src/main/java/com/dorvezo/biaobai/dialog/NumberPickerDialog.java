/*
 * Lets the user pick an hour and a minute on two scrolling number lists and hands the pair to a
 * callback. The constructor inflates the layout, configures both lists with the same text size and
 * color, and preselects the starting values. The confirm listener reads the lists' current numbers
 * when clicked. onCreate attaches the view, widens the window to the screen width and routes
 * cancel to dismiss.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.selecttext.NumberSelectListView;
import com.dorvezo.biaobai.view.selecttext.SelectCallback;

/**
 * @brief 数字选择窗口
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public final class NumberPickerDialog extends BaseDialog {
	//***********************************************************************************************************
	// 界面上的变量
	//***********************************************************************************************************
	private Context							context = null;
					
	private View							rootView = null;
	
	// Package-visible so the confirm listener can read the selected numbers.
	NumberSelectListView					hourPicker = null;
	NumberSelectListView					minutePicker = null;
	
	private Button							confirmButton = null;
	
	private int								hour = 0;
	private int								minute = 0;
	
	// Stays null until setCallback gets a non-null value; the confirm listener skips the call
	// while it is null.
	NumberPickerCallback						callback = null;
	
	private SelectCallback					valueListener = new NumberPickerValueListener(this);
	
	//***********************************************************************************************************
	// 构建
	//***********************************************************************************************************
	/**
	 * @brief 构建
	 * @param context - 上下文
	 */
	public NumberPickerDialog(Context context, int hour, int minute) {
		// 基类构建
		super(context, (byte) 0);
		
		// 保存上下文，并初始化
		this.context = context;
		
		// Both values are kept only when neither is negative; for example, (-1, 30) leaves both at
		// 0. Upper bounds are not checked here.
		if(hour >= 0 && minute >= 0) {
			this.hour = hour;
			this.minute = minute;
		}
		
		// 绑定主界面
		rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_time_select, null);
		
		hourPicker = (NumberSelectListView)rootView.findViewById(R.id.picker_hour);
		minutePicker = (NumberSelectListView)rootView.findViewById(R.id.picker_minute);
		
		// 数字滚轴
		int textColor = Color.rgb(0x33, 0x33, 0x33);
		int textFontSize = this.context.getResources().getDimensionPixelSize(R.dimen.ts_18);
		
		// The first argument is 23 for the hour list and 59 for the minute list; both lists share
		// valueListener.
		hourPicker.setup(23, textFontSize, textColor, valueListener);
		minutePicker.setup(59, textFontSize, textColor, valueListener);
		
		hourPicker.selectIndex(this.hour);
		minutePicker.selectIndex(this.minute);
		
		// 绑定按钮
		confirmButton = (Button)rootView.findViewById(R.id.btn_dialog_confirm);
		confirmButton.setOnClickListener(new NumberPickerConfirmListener(this));
	}

	//***********************************************************************************************************
	// 设置回调
	//***********************************************************************************************************
	public final void setCallback(NumberPickerCallback callback) {
		// A null argument is ignored, so once set, the callback cannot be cleared through this
		// method.
		if(null != callback) {
			this.callback = callback;
		}
	}
	
	//***********************************************************************************************************
	// 事件
	//***********************************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 基类调用
		super.onCreate(savedInstanceState);

		// 设置内容视图
		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 设置窗口属性
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The window is widened to BaseDialog's measured screen width; the height keeps its
		// default.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		
		getWindow().setAttributes(params);
		
		// 添加取消事件
		setOnCancelListener(new NumberPickerCancelListener(this));
	}
}
