/*
 * Finishes an upgrade check: loading is hidden first. A nonzero error code or a null entity toasts
 * errordesc, and any other result opens UpgradeManager's dialog without passing the entity.
 */
package com.dorvezo.biaobai.activity.chat;

import android.widget.Toast;

import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.request.upgrade.UpgradeCallback;
import com.dorvezo.util.ToastUtils;

final class ChatUpgradeCallback implements UpgradeCallback {
	final FriendChatActivity activity;

	ChatUpgradeCallback(FriendChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public final void onResult(int errorcode, String errordesc,
			SelfUpgradeEntity entity) {
		activity.hideLoading();
		if ((errorcode != 0) || (entity == null))
			ToastUtils.showToastWithDuration(errordesc, Toast.LENGTH_SHORT);
		else
			UpgradeManager.showUpgradeDialog(activity);
	}
}
