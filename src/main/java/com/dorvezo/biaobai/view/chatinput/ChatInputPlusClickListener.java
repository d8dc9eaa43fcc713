/*
 * Toggles the more panel from the plus button, and calls PushRegistry.register with "chat_plus" on
 * every click.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.view.View;

import com.dorvezo.util.ActivityHelper;
import com.dorvezo.push.PushRegistry;

final class ChatInputPlusClickListener implements View.OnClickListener {
	
	final ChatInputView view;
	
	ChatInputPlusClickListener(ChatInputView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// The panel is left alone until attach has supplied a handler.
		if (view.morePanel != null && view.handler != null) {
            view.panelOpen = !view.panelOpen;
            if (view.panelOpen) {
            	// Opening hides the keyboard and shows the more panel in its place.
            	ActivityHelper.hideSoftInput(view.hostActivity);

                view.morePanel.setVisibility(View.VISIBLE);
                view.extraPanel.setVisibility(View.GONE);

                // 通知面板已打开
                view.handler.sendEmptyMessage(50);
            } else {
            	// Closing only brings back the keyboard; panel visibility is not changed here.
            	ActivityHelper.showSoftInput(view.hostActivity);
            }
		}
		PushRegistry.register("chat_plus");
	}

}
