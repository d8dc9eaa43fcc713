/*
 * On click, asks the owning chat item view to show its delete dialog; the clicked view itself is
 * not used.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.View;

final class ChatInfoBaseClickListener implements View.OnClickListener {
	final ChatInfoBaseView chatInfoView;

	ChatInfoBaseClickListener(ChatInfoBaseView view) {
		chatInfoView = view;
	}

	@Override
	public final void onClick(View v) {
		chatInfoView.showDeleteDialog();
	}
}
