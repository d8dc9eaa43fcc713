/*
 * Base activity that wraps each subclass screen in a shared frame with a title bar, a body, a
 * content area, a keyboard-watching layout and an overlay. onCreate inflates the frame, then
 * inflates the subclass layout from getLayoutResId into the body, looks up the title views and
 * wires the click and keyboard listeners. The setters afterwards check their view for null before
 * using it. Back presses and the back area both route through closeActivity, and keyboard changes
 * arrive through KeyboardStateHandler as the onKeyboardShown and onKeyboardHidden hooks.
 */
package com.dorvezo.biaobai.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardStateListener;

/**
 * 自定义布局的Activity
 * 
 */
public abstract class CustomTitleActivity extends LogoutCloseActivity 
{
	/**
	 * 标题栏的返回区域
	 */
	protected View titleBar;

	/**
	 * 标题中的文字
	 */
	protected TextView titleText;
	
	/**
	 * 标题右侧的文字
	 */
	protected TextView rightText;
	
	/**
	 * 标题中的图标
	 */
	protected ImageView titleIcon;
	
	/**
	 * 标题右侧的图标
	 */
	protected ImageView rightIcon;
	
	/**
	 * 根布局
	 */
	protected ViewGroup contentContainer;
	
	/**
	 * 标题所在的根布局
	 */
	protected ViewGroup titleContainer;
	
	/**
	 * 主体
	 */
	protected ViewGroup bodyContainer;
	
	/**
	 * 叠加层
	 */
	protected FrameLayout overlayContainer = null;
	
	/**
	 * 输入法布局
	 */
	protected KeyboardListenRelativeLayout keyboardLayout = null;
	
	/**
	 * 键盘状态监听器
	 */
	protected KeyboardStateListener keyboardListener = new KeyboardStateHandler(this);

	/**
	 * 向内容区域加载布局
	 * @param resource  布局id
	 * @return  加载出的View，失败时为null
	 */
	public final View inflateContent(int resource)
	{
		// Stays null if contentContainer is missing or inflation throws, because the catch below
		// swallows the exception.
		View content = null;
		
		if (contentContainer != null)
		{
			try
			{
				// With a null root, the root layout_ attributes of the inflated layout are
				// ignored, so the view is added with the container's default parameters.
				View inflated = LayoutInflater.from(this).inflate(resource, null);
				
				// The container is made visible on each successful inflate, which undoes any
				// earlier setContentVisible(false).
				contentContainer.setVisibility(View.VISIBLE);
				contentContainer.addView(inflated);
				contentContainer.requestLayout();
				content = inflated;
			}
			catch (Exception e)
			{
				
			}
		}
		
		return content;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Any exception here is logged and not rethrown, and every field assigned after the failing step stays
        // null. The setters below tolerate those nulls.
        try
        {
        	// The shared frame must be set before the findViewById calls below, which look up its
        	// ids.
        	setContentView(R.layout.activity_custom_title);
        	
        	bodyContainer = (ViewGroup) findViewById(R.id.title_body);
			
			LayoutInflater inflater = LayoutInflater.from(this);
			
        	// The layout id comes from the subclass and is asked for once, here; its root is
        	// placed inside the body container.
        	View view = inflater.inflate(getLayoutResId(), null);
        	bodyContainer.setVisibility(View.VISIBLE);
        	bodyContainer.addView(view);
        	bodyContainer.requestLayout();
			
			titleContainer = (ViewGroup) findViewById(R.id.custom_titlebar);
			if (titleContainer != null)
			{
				// A click anywhere on the title container reaches the onTitleClick hook, which
				// does nothing unless a subclass overrides it.
				titleContainer.setOnClickListener(new TitleContainerClickListener(this));
			}
			
			titleIcon = (ImageView) findViewById(R.id.custom_title_icon);
			rightIcon = (ImageView) findViewById(R.id.custom_right_icon);
			if (rightIcon != null)
			{
				rightIcon.setVisibility(View.GONE);
			}
			titleText = (TextView) findViewById(R.id.custom_title_text);
			// Sets a default title, so titleText must already be assigned at this point or
			// setTitle skips it.
			setTitleResource(R.string.activity_title);
			rightText = (TextView) findViewById(R.id.custom_subtitle_icon);
			
			titleBar = findViewById(R.id.custom_title_back);
			// Clicks on the back area go through closeActivity, the same path the back key takes
			// when double-back exit is off.
			titleBar.setOnClickListener(new BackButtonClickListener(this));
			
			contentContainer = (ViewGroup) findViewById(R.id.base_layout);
			
			keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.title_keyboard);
			// Keyboard show and hide events reach the onKeyboardShown and onKeyboardHidden hooks
			// through keyboardListener.
			keyboardLayout.setOnKeyboardStateChangedListener(keyboardListener);
			
			overlayContainer = (FrameLayout) findViewById(R.id.title_overlay);
			// The overlay starts hidden, and nothing in this class shows it again.
			overlayContainer.setVisibility(View.GONE);
			
        } catch (Exception e) 
        {
			Log.e("CustomTitleActivity", "onCreate failed", e);
		}
    }
	
	/**
	 * 隐藏标题
	 */
	protected final void hideTitleBar()
	{
		if (titleContainer != null)
		{
			titleContainer.setVisibility(View.GONE);
			
			// The cast requires the body's parent to be a RelativeLayout; clearing the top margin
			// moves the body up to the top of its parent.
			RelativeLayout.LayoutParams bodyParam = (RelativeLayout.LayoutParams) bodyContainer.getLayoutParams();
			bodyParam.topMargin = 0;
			bodyContainer.setLayoutParams(bodyParam);
			bodyContainer.requestLayout();
		}
	}
	
	/**
	 * 标题点击事件
	 */
	protected void onTitleClick()
	{
		
	}
	
	 /**
	  * 设置标题
	  *
	  * @param resid  标题id
	  */
	 public final void setTitleResource(int resid)
	 {
		 String title = getString(resid);
		 setTitle(title);
	 }

	/**
	 * 设置标题
	 *
	 * @param str  标题
	 */
	 public final void setTitle(String str)
	 {
		 // A null or empty title is ignored and leaves the previous text in place.
		 if (!TextUtils.isEmpty(str) && (titleText != null))
		 {
			 titleText.setText(str);            
		 }
	 }
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean consumed = false;
		
		// With double-back exit off, the back key closes through closeActivity, so a subclass
		// override of closeActivity covers both the key and the back area. With it on, the
		// two-press logic in HightQualityActivity decides.
		if (!doubleBackExitEnabled && (keyCode == KeyEvent.KEYCODE_BACK))
		{
			closeActivity();
			consumed = true;
		}
		else
		{
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	 
	/**
	 * 关闭Activity
	 */
	public void closeActivity() {
		finish();
	}
	 
	 /**
	  * 显示标题右侧的Icon
	  */
	 public final void showRightIcon()
	 {
		 if (rightIcon != null)
		 {
			 rightIcon.setVisibility(View.VISIBLE);
		 }
	 }
	 
	 /**
	  * 设置标题条的颜色
	  * @param color  颜色值
	  */
	 public final void setTitleBarColor(int color)
	 {
		 if (titleContainer != null)
		 {
			 titleContainer.setBackgroundColor(color);
		 }
	 }
	 
	 /**
	  * 显示标题的Icon
	  */
	 public final void showTitleIcon()
	 {
		 if (titleIcon != null)
		 {
			 titleIcon.setImageResource(R.drawable.bottombar_header_icon);
		 }
	 }
	 
	 /**
	  * 设置标题颜色
	  * @param color  颜色值
	  */
	 public final void setTitleTextColor(int color)
	 {
		 if (titleText != null)
		 {
			 titleText.setTextColor(color);
		 }
	 }
	 
	/**
	 * 设置标题栏背景
	 * @param drawable  图片对象
	 */
	public final void setTitleBarBackground(Drawable drawable)
	{
		if (titleBar != null)
		{
			// Only the back area's background changes here, whereas setTitleBarColor targets the
			// whole title container.
			titleBar.setBackgroundDrawable(drawable);
		}
	}
	 
	 public final void setContentVisible(boolean visible)
	 {
		 if (contentContainer != null)
		 {
			 // Hiding uses GONE, so the content area takes no space; inflateContent makes it
			 // visible again.
			 contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		 }
	 }
	 
	 public final boolean isKeyboardShown()
	 {
		 // Reports false when the keyboard layout was never found.
		 return keyboardLayout == null ? false : keyboardLayout.isKeyboardShown();
	 }
	
	/**
	 * 键盘显示事件
	 */
	protected void onKeyboardShown()
	{
		
	}
	
	/**
	 * 键盘隐藏事件
	 */
	protected void onKeyboardHidden()
	{
		
	}
	
	/**
	 * 获取布局id
	 * @return  布局id
	 */
	protected abstract int getLayoutResId();
}
