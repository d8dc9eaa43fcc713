/*
 * Builds the shared frame for titled activities: a title bar with left, close and right controls,
 * a content area, a footer holding a logo view, a keyboard-aware layout and a hidden mask.
 * onCreate inflates the frame and looks up every view, so subclasses must call super.onCreate
 * before they use any of the protected view fields. Clicks and keyboard events reach the activity
 * through small listener classes, which call back into onLeftClicked, onCloseClicked and the
 * keyboard hooks. Back finishes the activity at once unless double-back exit was enabled in the
 * parent class.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardStateListener;
import com.c.util.DensityUtils;

public abstract class CustomTitleFragmentActivity extends LogoutCloseFragmentActivity {

    protected TextView titleText;
    protected ImageView backIcon;
    protected ImageView rightIcon;
    protected View closeButton;
    protected TextView rightText;
    protected ViewGroup contentContainer;
    protected ViewGroup footerContainer;
    protected ViewGroup leftContainer;

    protected FrameLayout maskLayout = null;

    protected KeyboardListenRelativeLayout keyboardLayout = null;

    protected KeyboardStateListener keyboardListener = new TitleKeyboardStateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_title);
        footerContainer = (ViewGroup) findViewById(R.id.footer);
        // The logo view is inflated with a null parent, so it receives the footer's default layout
        // params when it is added.
        View addiTionnalView = LayoutInflater.from(this).inflate(
                R.layout.action_logo, null);
        footerContainer.setVisibility(View.VISIBLE);
        footerContainer.addView(addiTionnalView);
        footerContainer.requestLayout();

        leftContainer = (ViewGroup) findViewById(R.id.main_title_left);
        // The left area and the right icon are null-checked, but closeButton, keyboardLayout and
        // maskLayout are used directly, so the layout must contain those ids.
        if (leftContainer != null) {
            leftContainer.setOnClickListener(new TitleLeftClickListener(this));
        }
        backIcon = (ImageView) findViewById(R.id.main_title_left_icon);
        rightIcon = (ImageView) findViewById(R.id.main_title_right);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        titleText = (TextView) findViewById(R.id.main_title_text);
        // This default title stays until a subclass calls setTitleRes or setTitleText.
        setTitleRes(R.string.app_name);
        rightText = (TextView) findViewById(R.id.main_title_right_text);
        closeButton = findViewById(R.id.main_title_close);
        closeButton.setOnClickListener(new TitleCloseClickListener(this));
        contentContainer = (ViewGroup) findViewById(R.id.main_content);
        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.pictureContent);
        keyboardLayout.setOnKeyboardStateChangedListener(keyboardListener);

        maskLayout = (FrameLayout) findViewById(R.id.mask_layout);
        maskLayout.setVisibility(View.GONE);
    }

    public final void setRightText(String text) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }
    
    protected void onLeftClicked(){
    	//do nothing
    }

    public final void setTitleRes(int titleResId) {
        setTitleText(getString(titleResId));
    }

    /**
     * Empty or null text is ignored and the previous title is kept.
     */
    public final void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText) && this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Without double-back exit, back finishes the activity at once. With it enabled, the
        // superclass handles the two-press timing, and other keys go to the superclass in both
        // cases.
        if (!doubleBackEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
        	 finish();
             result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public final void onCloseClicked() {
        finish();
    }

    protected static void onKeyboardShown() {
    };

    protected static void onKeyboardHidden() {
    };

    /**
     *  隐藏返回图标并禁用关闭按钮
     */
    public  final void hideBackIcon(){
    	// Both views must exist; if either one is missing, neither is changed.
    	if(backIcon != null&&closeButton!=null){
    		backIcon.setVisibility(View.GONE);
    		closeButton.setEnabled(false);
    	}
    }
    
    public  final void showRightIcon(){
    	if(rightIcon != null){
    		rightIcon.setVisibility(View.VISIBLE);
    		
    	}
    }
    
    /**
     *  设置内容区域是否可见
     */
	public final void setContentVisible(boolean isVisible) {
		if(contentContainer != null){
			contentContainer.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}
	}

    /**
     * Inflates an action view into the content area, makes that area visible and sizes the view to
     * 57 dp square. Returns null when there is no content container.
     */
    public final View addTitleAction() {
        View addiTionnalView = null;
        if (contentContainer != null) {
            addiTionnalView = LayoutInflater.from(this).inflate(R.layout.action_selection, null);
            this.contentContainer.addView(addiTionnalView);
            contentContainer.setVisibility(View.VISIBLE);
            // The cast assumes contentContainer is a LinearLayout, because addView without params
            // gives the child its parent's default layout params type.
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) addiTionnalView.getLayoutParams();
            if (layout != null) {
                layout.width = DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 57.0F);
                layout.height = DensityUtils.dpToPx(BiaoBaiApplication.getContext(), 57.0F);
                addiTionnalView.setLayoutParams(layout);
            }
            contentContainer.requestLayout();
        }
        return addiTionnalView;
    }

}
