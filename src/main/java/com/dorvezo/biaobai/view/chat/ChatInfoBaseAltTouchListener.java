/*
 * Passes each touch on the chat item to the owning view's handleTouch and returns its result as
 * whether the touch was consumed.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatInfoBaseAltTouchListener implements View.OnTouchListener {
	final ChatInfoBaseView chatInfoView;

	ChatInfoBaseAltTouchListener(ChatInfoBaseView view) {
		chatInfoView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return chatInfoView.handleTouch(event);
	}
}
