/*
 * Swaps the plus button and the send button as the input text changes, using a 100 ms cross-fade;
 * only onTextChanged does any work.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorvezo.biaobai.view.animation.ViewAnimator;

final class ChatInputTextWatcher implements TextWatcher {
	
	final ChatInputView view;
	
	ChatInputTextWatcher(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean showSend = false;
		// Reads the whole field through the view, not the changed range; null or whitespace-only
		// text such as "  " counts as empty.
		String text = view.getEditText();
		if (TextUtils.isEmpty(text)) {
			showSend = false;
		} else {
			String trimedText = text.trim();
			if (TextUtils.isEmpty(trimedText)) {
				showSend = false;
			} else {
				showSend = true;
			}
		}
        if (showSend) {
            // Already in the send state (plus gone, send visible), so no animation is restarted.
            if (view.plusButton.getVisibility() == View.GONE && view.sendButton.getVisibility() == View.VISIBLE) {
                return;
            }

            // Both buttons are made visible first so the fade-in and fade-out can be seen; the
            // listeners passed in handle the end of each fade.
            view.sendButton.setVisibility(View.VISIBLE);
            view.plusButton.setVisibility(View.VISIBLE);
            ViewAnimator.fadeAlpha(view.sendButton, false, 0f, 1f, 100, new ChatInputSendShowListener(this));
            ViewAnimator.fadeAlpha(view.plusButton, false, 1f, 0f, 100, new ChatInputPlusHideListener(this));
        } else {
            // Already in the plus state, so edits that keep the text empty do nothing.
            if (view.plusButton.getVisibility() == View.VISIBLE && view.sendButton.getVisibility() == View.GONE) {
                return;
            }

            view.sendButton.setVisibility(View.VISIBLE);
            view.plusButton.setVisibility(View.VISIBLE);
            ViewAnimator.fadeAlpha(view.sendButton, false, 1f, 0f, 100, new ChatInputSendHideListener(this));
            ViewAnimator.fadeAlpha(view.plusButton, false, 0f, 1f, 100, new ChatInputPlusShowListener(this));
        }
	}

}
