/*
 * Notified by ChatInputView whenever its input field gains or loses focus.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.widget.EditText;

public interface ChatInputTextCallback {
	public void onInputFocused(EditText inputEditText);
}
