/*
 * Post card variant for the other side of the chat, differing from its base only in the layout
 * resource it names for inflation.
 */
package com.dorvezo.biaobai.view.chat.post;

import android.content.Context;
import android.util.AttributeSet;
import com.dorvezo.biaobai.R;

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

	@Override
	protected int getInflateLayoutId() {
		// Read during base construction, when this subclass has no state of its own yet, so only a
		// fixed id is returned.
		return R.layout.activity_friend_chat_list_item_left_right_quan_post;
	}

}
