/*
 * Posted by hidePanel with a 200 ms delay; hides both the more panel and the extra panel.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.View;

final class ChatInputHideRunnable implements Runnable {
	
	final ChatInputView view;
	
	ChatInputHideRunnable(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.morePanel.setVisibility(View.GONE);
        view.extraPanel.setVisibility(View.GONE);
	}

}
