/*
 * Routes touches to the owning chat view's handleTouch, whose return value tells Android whether
 * the touch was consumed.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatInfoBaseTouchListener implements View.OnTouchListener {
	final ChatInfoBaseView chatInfoView;

	ChatInfoBaseTouchListener(ChatInfoBaseView view) {
		chatInfoView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return chatInfoView.handleTouch(event);
	}
}
