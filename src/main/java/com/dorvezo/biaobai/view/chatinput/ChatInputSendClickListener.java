/*
 * Passes the field's full, untrimmed text to the send callback; nothing happens without a
 * callback.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.View;

final class ChatInputSendClickListener implements View.OnClickListener {
	
	final ChatInputView view;
	
	ChatInputSendClickListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (view.sendCallback != null && view.inputEdit != null) {
			view.sendCallback.onSendClicked(view.inputEdit.getEditableText().toString());
		}
	}

}
