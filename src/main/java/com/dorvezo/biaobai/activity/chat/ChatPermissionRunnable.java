package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.SingleImageDialog;

final class ChatPermissionRunnable implements Runnable {
	final FriendChatActivity activity;

	ChatPermissionRunnable(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void run() {
		// The flag is stored for friend.my_uid only when showOnce returns true.
		boolean fl = SingleImageDialog.showOnce(activity);
		if (fl)
			TypeJsonDao.setFlagThirtySeven(activity.friend.my_uid);
	}
}
