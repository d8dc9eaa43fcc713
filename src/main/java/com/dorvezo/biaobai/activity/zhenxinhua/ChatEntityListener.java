package com.dorvezo.biaobai.activity.zhenxinhua;

import com.dorvezo.callback.ResultCallback;
import com.c.download.HttpResult;

final class ChatEntityListener implements ResultCallback {
	final ZhenXinHuaActivity activity;

	ChatEntityListener(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(HttpResult result) {
		ZhenXinHuaActivity.handleChatEntityResult(activity, result);
	}
}
