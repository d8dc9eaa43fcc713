/*
 * Posted by showPanel with a 200 ms delay when no panel should stay; hides the more panel and the
 * extra panel.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.View;

final class ChatInputDelayedHideRunnable implements Runnable {
	
	final ChatInputView view;
	
	ChatInputDelayedHideRunnable(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.morePanel.setVisibility(View.GONE);
        view.extraPanel.setVisibility(View.GONE);
	}

}
