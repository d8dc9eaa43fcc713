/*
 * Finishes a remark-name request: loading is hidden and a failure toasts the server message.
 * Success stores rdata.remark as the friend's byname, retitles the chat and broadcasts title,
 * remark and nickname.
 */
package com.dorvezo.biaobai.activity.chat;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.dialog.RemarkData;
import com.dorvezo.request.session.SetByNameCallback;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpResult;

final class ChatNameCallback implements SetByNameCallback {
	final FriendChatActivity activity;

	ChatNameCallback(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void onResult(RemarkData rdata, HttpResult httpresult) {
		activity.hideLoading();
		if (!httpresult.isSuccess())
			ToastUtils.showToastWithDuration(httpresult.errorMessage,
					Toast.LENGTH_SHORT);
		else {
			activity.friend.friend_byname = rdata.remark;
			// An empty remark falls back to service_set_name for the title.
			if (TextUtils.isEmpty(activity.friend.friend_byname))
				activity.setTitle(activity.friend.service_set_name);
			else
				activity.setTitle(activity.friend.friend_byname);

			MainTabActivity.sendUpdateFriendByNameBroadcast(rdata.title,
					rdata.remark, rdata.nickname);
		}
	}
}
