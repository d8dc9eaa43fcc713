/*
 * Post card variant whose only job is to name the layout resource that the base constructor
 * inflates for this side of the chat.
 */
package com.dorvezo.biaobai.view.chat.post;

import android.content.Context;
import android.util.AttributeSet;
import com.dorvezo.biaobai.R;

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

	@Override
	protected int getInflateLayoutId() {
		// Called from the base constructor before this class's constructor body runs, so it
		// returns a constant resource id.
		return R.layout.activity_friend_chat_list_item_left_right_quan_post;
	}

}
