/*
 * The zhenxinhua button. After the parent's lookup it sets the conversation list button background
 * and attaches a ZhenXinHuaClickListener. Its title and image come from the fixed resources in
 * FsButtonView.setButtonInfo.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;

/**
 * 真心话
 */
public class ZhenXinHuaBtnView extends FsButtonView {

	public ZhenXinHuaBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ZhenXinHuaBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZhenXinHuaBtnView(Context context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dorvezo.biaobai.view.fsbutton.FsButtonView#findViews()
	 */
	@Override
	protected final void findViews() {
		super.findViews();

		// The background is set after super.findViews, because setBkDrawable does nothing while
		// container is null.
		setBkDrawable(R.drawable.conversation_list_btn_bg);
		setButtonInfo(new ZhenXinHuaClickListener(this));
	}
}
