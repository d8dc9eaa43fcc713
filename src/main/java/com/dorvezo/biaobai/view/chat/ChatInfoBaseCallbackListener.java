/*
 * Dialog callback for a chat item: confirming resends the message through the owning view, and any
 * result code is ignored.
 */
package com.dorvezo.biaobai.view.chat;

import com.dorvezo.biaobai.dialog.ActionListener;

final class ChatInfoBaseCallbackListener implements ActionListener {
	final ChatInfoBaseView chatInfoView;
	
	ChatInfoBaseCallbackListener(ChatInfoBaseView view) {
		chatInfoView = view;
	}

	@Override
	public final void onResult(int resultCode) {
	}

	@Override
	public final void onConfirm() {
		chatInfoView.resend();
	}
}
