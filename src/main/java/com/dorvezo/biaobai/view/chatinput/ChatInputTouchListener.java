/*
 * Any touch on the input field calls focusInput; returning false lets the field still handle the
 * touch itself.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.MotionEvent;
import android.view.View;

final class ChatInputTouchListener implements View.OnTouchListener {
	
	final ChatInputView view;
	
	ChatInputTouchListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		view.focusInput();
        return false;
	}
}
