/*
 * On every global layout of the more panel's tree, resizes that panel to the current keyboard
 * height.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.ViewTreeObserver;

final class ChatInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ChatInputView view;
	
	ChatInputLayoutListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		view.adjustPanelHeight();
	}

}
