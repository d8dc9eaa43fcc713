/*
 * Forwards every focus change of the input field, gained or lost, to the registered text callback;
 * hasFocus is ignored.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.View;

final class ChatInputFocusListener implements View.OnFocusChangeListener {
	
	final ChatInputView view;
	
	ChatInputFocusListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (view.inputTextCallback != null) {
			view.inputTextCallback.onInputFocused(view.inputEdit);
		}
	}
}
