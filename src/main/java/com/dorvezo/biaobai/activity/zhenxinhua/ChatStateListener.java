package com.dorvezo.biaobai.activity.zhenxinhua;

import com.dorvezo.callback.ResultCallback;
import com.c.download.HttpResult;

final class ChatStateListener implements ResultCallback {
	final ZhenXinHuaActivity activity;

	ChatStateListener(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(HttpResult result) {
		ZhenXinHuaActivity.handleChatStateResult(activity, result);
	}
}
