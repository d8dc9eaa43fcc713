/*
 * Touch handler that defers to the activity's onListTouchEvent; a true result consumes the event,
 * so the view's own touch handling is skipped.
 */
package com.dorvezo.biaobai.activity.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
	final FriendChatActivity activity;

	ChatTouchListener(FriendChatActivity chatactivity) {
		super();
		this.activity = chatactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		boolean boolresult;
		if (activity.onListTouchEvent(motionevent)) {
			boolresult = true;
		} else {
			boolresult = false;
		}

		return boolresult;
	}
}
