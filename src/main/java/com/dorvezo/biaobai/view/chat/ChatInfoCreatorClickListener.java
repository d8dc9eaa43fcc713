package com.dorvezo.biaobai.view.chat;

import android.view.View;

/**
 * Opens the info dialog, telling it whether the current user is the creator.
 */
final class ChatInfoCreatorClickListener implements View.OnClickListener {
	final ChatInfoBaseView chatInfoView;

	ChatInfoCreatorClickListener(ChatInfoBaseView view) {
		chatInfoView = view;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing until the view has a friendEntity.
		if (null != chatInfoView.friendEntity) {
			chatInfoView.showInfoDialog(chatInfoView.friendEntity.isMeCreater());
		}	
	}
}
