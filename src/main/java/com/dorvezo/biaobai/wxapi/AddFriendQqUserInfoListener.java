/*
 * Handles the QQ user-info reply by copying the small avatar URL and the nickname into the view's
 * qqUser, creating qqUser if login left none. It then posts 400 to the view's handler when either
 * field is non-empty. It posts 401 when both are empty or the SDK reports an error. A null
 * response and a cancel are ignored.
 */
package com.dorvezo.biaobai.wxapi;

import android.text.TextUtils;

import com.dorvezo.biaobai.entity.setting.SubLoginEntity;
import com.dorvezo.util.ToastUtils;

import org.json.JSONObject;

final class AddFriendQqUserInfoListener implements com.tencent.tauth.IUiListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendQqUserInfoListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Object response) {
        try {
        	if(response != null) {
				JSONObject json = (JSONObject)response;
				if(this.view.qqUser == null) {
					this.view.qqUser = new SubLoginEntity();
				}
				this.view.qqUser.avatar = json.optString("figureurl_qq_1");
				this.view.qqUser.nick = json.optString("nickname");
				// optString yields an empty string for an absent key, so a reply lacking both
				// fields counts as failure.
				if(TextUtils.isEmpty(this.view.qqUser.avatar) && TextUtils.isEmpty(this.view.qqUser.nick)) {
					this.view.handler.sendEmptyMessage(401);
				} else {
					if(this.view.handler != null) {
						this.view.handler.sendEmptyMessage(400);
					}
				}
        	}
		} catch (Exception e) {
			ToastUtils.showToast("QQ绑定异常---："+e.toString());
		}
	}

	@Override
	public final void onError(com.tencent.tauth.UiError e) {
		if(this.view.handler != null) {
			this.view.handler.sendEmptyMessage(401);
		}
	}
}
