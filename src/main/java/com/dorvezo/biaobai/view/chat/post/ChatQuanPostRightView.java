package com.dorvezo.biaobai.view.chat.post;

import android.content.Context;
import android.util.AttributeSet;

public class ChatQuanPostRightView extends ChatQuanPostView {

	public ChatQuanPostRightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatQuanPostRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatQuanPostRightView(Context context) {
		super(context);
	}

	/**
	 * Same layout id as the left variant; the visible side comes from the isLeft argument of
	 * bindPost.
	 */
	@Override
	protected int getInflateLayoutId() {
		return 2130903047;
	}

}
