/*
 * A button with a square icon container and a title. Construction inflates button_layout into this
 * frame; after XML inflation finishes, findViews looks up the container, image and title.
 * Subclasses override findViews to call setButtonInfo and setBkDrawable once those fields are set.
 * setButtonInfo always shows the zhenxinhua title and image resources, whatever the subclass, and
 * varies only the click listener, which goes on the container rather than on this view.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

/**
 * 外部扩展button
 */
public class FsButtonView extends FrameLayout {

	/** 图形 */
	protected ImageView imageView;
	/** 标题 */
	protected TextView titleView;
	/** 按钮容器 */
	protected FsFrameLayout container;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FsButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public FsButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public FsButtonView(Context context) {
		super(context);

		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// A null context skips inflation, which leaves findViews with nothing to find.
		if (context != null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutInflater.inflate(R.layout.button_layout, this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This is skipped in the layout editor's preview, so subclass setup done in findViews
		// never runs there.
		if (!isInEditMode()) {
			findViews();
		}
	}

	/**
	 * 视图查找
	 */
	protected void findViews() {
		// 按钮容器
		container = (FsFrameLayout) findViewById(R.id.button_image_view_container);
		// 图形
		imageView = (ImageView) findViewById(R.id.button_image_view);
		// 标题
		titleView = (TextView) findViewById(R.id.button_title_view);
	}

	/**
	 * 初始化
	 */
	public final void setButtonInfo(View.OnClickListener clickListener) {
		// All three child views must be present; otherwise the call does nothing, including
		// setting the listener.
		if (titleView != null && container != null && imageView != null) {
			titleView.setText(BiaoBaiApplication.getContext().getString(
					R.string.app_btn_zhenxinhua));
			imageView.setImageResource(R.drawable.app_btn_zhenxinhua_bg);

			if (clickListener != null) {
				container.setOnClickListener(clickListener);
			}
		}
	}

	/**
	 * 初始化背景
	 */
	protected void setBkDrawable(int drawableResId) {
		if (container != null) {
			container.setBackgroundResource(drawableResId);
		}
	}
}
