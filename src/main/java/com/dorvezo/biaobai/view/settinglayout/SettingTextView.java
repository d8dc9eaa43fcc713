/*
 * Settings row with left text plus optional pieces: icons, a second line of text, right text, an
 * arrow and dividers, all from an inflated layout. onFinishInflate finds the children and hides
 * the optional pieces, and callers turn each one on through its setter. Setting an icon image or
 * the bottom text always makes it visible, and so does right text unless it is an empty string.
 * disable greys the left text and keeps its colours so that enable can restore them. Setters do
 * nothing while their view is null, as in the layout editor.
 */
package com.dorvezo.biaobai.view.settinglayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;

/**
 * 设置列表左文右图的相关实现
 * 
 */
public class SettingTextView extends FrameLayout {
	/** 项目整体 **/
	private View rowView = null;

	/** 顶部的分隔条 **/
	private View topDivider = null;

	/** 底部的的分隔条 **/
	private View bottomDivider = null;

	/** 图标 **/
	private ImageView leftIcon = null;

	/** 大图标 **/
	private ImageView leftBigIcon = null;

	/** 图标 **/
	private ImageView leftIconVisible = null;

	/** 图标 **/
	private ImageView rightIconVisible = null;

	/** 左边的文字 **/
	private TextView leftText = null;

	/** 左边下面的文字 **/
	private TextView leftBottomText = null;

	/** 右边的文字 **/
	private TextView rightText = null;

	/** 右边的layout **/
	private View rightLayout = null;

	/** 箭头 **/
	private ImageView arrowIcon = null;

	/** 不可用前左边文字的颜色 **/
	private ColorStateList leftTextColors = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SettingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SettingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingTextView(Context context) {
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
			inflater.inflate(R.layout.setting_text_view, this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// In the layout editor no child is looked up and every field stays null.
		if (!isInEditMode()) {
			rowView = findViewById(R.id.text_layout_row);

			topDivider = findViewById(R.id.text_layout_top_divider);

			bottomDivider = findViewById(R.id.text_layout_bottom_divider);
			// The bottom divider starts hidden until showBottomDivider is called. The top divider
			// keeps the layout's visibility, and only hideTopDivider changes it.
			if (bottomDivider != null) {
				bottomDivider.setVisibility(View.GONE);
			}

			// The icons and the bottom text are used without a null check, so the layout must
			// contain these ids.
			leftIcon = (ImageView) findViewById(R.id.text_layout_left_icon);
			leftIcon.setVisibility(View.GONE);

			leftBigIcon = (ImageView) findViewById(R.id.text_layout_left_big_img);
			leftBigIcon.setVisibility(View.GONE);

			leftIconVisible = (ImageView) findViewById(R.id.text_layout_left_icon_visible);
			leftIconVisible.setVisibility(View.GONE);

			rightIconVisible = (ImageView) findViewById(R.id.text_layout_right_icon);
			rightIconVisible.setVisibility(View.GONE);

			leftText = (TextView) findViewById(R.id.user_setting_left_text);

			leftBottomText = (TextView) findViewById(R.id.text_layout_left_text_bottom);
			leftBottomText.setVisibility(View.GONE);

			rightLayout = findViewById(R.id.text_layout_right_layout);

			rightText = (TextView) findViewById(R.id.text_layout_right_text);

			arrowIcon = (ImageView) findViewById(R.id.text_layout_right_arrow);
			if (arrowIcon != null) {
				arrowIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 内容不可用
	 */
	public final void disable() {
		if (rowView != null) {
			rowView.setEnabled(false);
			// Saves the colours only on the first disable, so after two disables enable still
			// restores the original colours instead of gray.
			if (leftTextColors == null) {
				leftTextColors = leftText.getTextColors();
			}
			// The gray is read through the application context's resources, not this view's
			// context.
			leftText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 内容可用
	 */
	public final void enable() {
		if (rowView != null) {
			rowView.setEnabled(true);
			// Restores only when disable saved colours, then clears them so the next disable saves
			// again. A colour set through setLeftTextColor while disabled is replaced here by the
			// saved one.
			if (leftTextColors != null) {
				leftText.setTextColor(leftTextColors);
				leftTextColors = null;
			}
		}
	}

	/**
	 * 隐藏整行
	 */
	public final void hideRow() {
		// Runs only when the row, left icon, left text and right text were all found. It also
		// hides each piece inside the row.
		if (rowView != null && leftIconVisible != null && leftText != null && rightText != null) {
			rowView.setVisibility(View.GONE);
			leftIconVisible.setVisibility(View.GONE);
			leftText.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右文字
	 * 
	 * @param strRes
	 */
	public void setRightText(int strRes) {
		if (rightText != null) {
			// Unlike the String version, a resource id always shows the label.
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(strRes);
		}
	}

	/**
	 * 设置右文字
	 * 
	 * @param text
	 */
	public void setRightText(String text) {
		if (rightText != null) {
			// The label shows once set, and an empty text hides it again.
			rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
			rightText.setText(text);
		}
	}

	/**
	 * 设置下部的文字
	 * 
	 * @param strRes
	 */
	public void setLeftBottomText(int strRes) {
		if (leftBottomText != null) {
			// Both bottom-text setters show the line, even for empty text.
			leftBottomText.setVisibility(View.VISIBLE);
			leftBottomText.setText(strRes);
		}
	}

	/**
	 * 设置下部的文字
	 * 
	 * @param text
	 */
	public void setLeftBottomText(String text) {
		if (leftBottomText != null) {
			leftBottomText.setVisibility(View.VISIBLE);
			leftBottomText.setText(text);
		}
	}

	/**
	 * 设置左文字
	 * 
	 * @param strRes
	 */
	public void setLeftText(int strRes) {
		if (leftText != null) {
			leftText.setText(strRes);
		}
	}

	/**
	 * 设置左文字
	 * 
	 * @param text
	 */
	public void setLeftText(String text) {
		if (leftText != null) {
			leftText.setText(text);
		}
	}

	/**
	 * 设置左边图标是否展示
	 * 
	 * @param visible
	 */
	public final void setLeftIconVisible(boolean visible) {
		if (leftIconVisible != null) {
			leftIconVisible.setVisibility((visible) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置右边图标是否展示
	 * 
	 * @param visible
	 */
	public final void setRightIconVisible(boolean visible) {
		if (rightIconVisible != null) {
			rightIconVisible.setVisibility((visible) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 隐藏顶部
	 */
	public final void hideTopDivider() {
		if (topDivider != null) {
			topDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示箭头
	 */
	public final void showArrow() {
		if (arrowIcon != null) {
			arrowIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示底部
	 */
	public final void showBottomDivider() {
		if (bottomDivider != null) {
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置一行的监听事件
	 * 
	 * @param l
	 */
	public void setClickEvent(View.OnClickListener l) {
		if (rowView != null) {
			// The listener goes on the inner row, the same view that disable and enable switch on
			// and off.
			rowView.setOnClickListener(l);
		}
	}

	/**
	 * 设置右侧字体的颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		if (rightText != null) {
			rightText.setTextColor(color);
		}
	}

	/**
	 * 设置左侧字体的颜色
	 * 
	 * @param color
	 */
	public void setLeftTextColor(int color) {
		if (leftText != null) {
			leftText.setTextColor(color);
		}
	}

	/**
	 * 设置左侧图标
	 * 
	 * @param resId
	 */
	public void setLeftIconImage(int resId) {
		if (leftIcon != null) {
			// Setting an image is what makes the icon visible again after onFinishInflate hid it.
			leftIcon.setImageResource(resId);
			leftIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置左侧大图标
	 * 
	 * @param resId
	 */
	public void setLeftBigIconImage(int resId) {
		if (leftBigIcon != null) {
			leftBigIcon.setImageResource(resId);
			leftBigIcon.setVisibility(View.VISIBLE);
		}
	}
}
