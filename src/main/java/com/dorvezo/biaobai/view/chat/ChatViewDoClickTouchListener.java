/*
 * Hands every touch on the watched view to ChatViewDoClick's static handleTouchEvent, together
 * with the ChatViewDoClick it was built for.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Always consumes the touch, whatever handleTouchEvent does with it.
 */
final class ChatViewDoClickTouchListener implements View.OnTouchListener {
	final ChatViewDoClick viewDoClick;

	ChatViewDoClickTouchListener(ChatViewDoClick click) {
		viewDoClick = click;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ChatViewDoClick.handleTouchEvent(viewDoClick, event);
		return true;
	}
}
