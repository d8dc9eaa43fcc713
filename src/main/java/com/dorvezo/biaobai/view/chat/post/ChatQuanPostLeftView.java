package com.dorvezo.biaobai.view.chat.post;

import android.content.Context;
import android.util.AttributeSet;

public class ChatQuanPostLeftView extends ChatQuanPostView {

	public ChatQuanPostLeftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatQuanPostLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatQuanPostLeftView(Context context) {
		super(context);
	}

	/**
	 * Both sides inflate the same layout; bindPost chooses the side through its isLeft argument.
	 */
	@Override
	protected int getInflateLayoutId() {
		return 2130903047;
	}

}
