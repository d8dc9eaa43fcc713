/*
 * A tag view that inflates color_text_layout into itself, finds its toggle area and text view, and
 * wires the toggle area to a ColorTextClickListener that points back at this view. The listener
 * reads selectCallback from this view on every tap, so setSelectCallback can be called at any time
 * after construction, and a null callback makes taps do nothing.
 */
package com.dorvezo.biaobai.view.colortext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

import java.util.Random;

/**
 * 颜色标签
 * 
 */
@SuppressLint("HandlerLeak")
public class ColorTextView extends FrameLayout {

	private static int selectedIndex = -1;
	private static Random random = new Random();
	/** 标签文本 */
	String text = null;
	/** 标签区域 */
	private View toggleView = null;
	/** 标签文本区域 */
	private TextView textView = null;
	/** 标签被选回调 */
	SelectCallback selectCallback = null;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Both constructors call init, so the click wiring exists whether the view comes from XML
		// with or without a default style.
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 */
	private void init(Context context) {
		// With a null context nothing is inflated, and toggleView and textView stay null.
		if (context != null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutInflater.inflate(R.layout.color_text_layout, this);

			toggleView = (View) findViewById(R.id.toggle_view);
			toggleView.setOnClickListener(new ColorTextClickListener(this));
			textView = (TextView) findViewById(R.id.content_text);
		}
	}

	/**
	 * 设置标签选中回调
	 * 
	 * @param selectCallback
	 */
	public void setSelectCallback(SelectCallback selectCallback) {
		this.selectCallback = selectCallback;
	}

}
