/*
 * Receives the QQ login result from the Tencent SDK and passes it to the add-friend view. On
 * success it stores the openid on a new qqUser, gives the token and expiry to the activity's
 * qqApi, and calls getUserInfo. An empty token or expiry, or an SDK error, posts 401 to the view's
 * handler. A cancel is ignored.
 */
package com.dorvezo.biaobai.wxapi;

import android.text.TextUtils;

import com.dorvezo.biaobai.entity.setting.SubLoginEntity;
import com.dorvezo.util.ToastUtils;

import org.json.JSONObject;

final class AddFriendQqLoginListener implements com.tencent.tauth.IUiListener {
	final AddFriendFromWeiXinView view;
	
	AddFriendQqLoginListener(AddFriendFromWeiXinView view) {
		this.view = view;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onComplete(Object response) {
		try {
			JSONObject obj = (JSONObject)response;
			this.view.qqUser = new SubLoginEntity();
			this.view.qqUser.id = obj.optString("openid");
			// getString throws if either key is absent, so that case ends in the catch and shows a
			// toast instead of posting 401.
			String access_token = obj.getString("access_token");
			String expires_in = obj.getString("expires_in");
			if(!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)) {
				this.view.shareActivity.qqApi.setOpenId(this.view.qqUser.id);
				this.view.shareActivity.qqApi.setAccessToken(access_token, expires_in);
				this.view.getUserInfo();
			} else {
				this.view.handler.sendEmptyMessage(401);
			}
		} catch (Exception e) {
			ToastUtils.showToast("QQ登陆异常："+e.toString());
		}
	}

	@Override
	public final void onError(com.tencent.tauth.UiError e) {
		if(this.view.handler != null) {
			this.view.handler.sendEmptyMessage(401);
		}
	}
}
