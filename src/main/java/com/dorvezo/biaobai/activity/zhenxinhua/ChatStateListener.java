/*
 * Session callback that passes the HTTP result, with its activity, to
 * ZhenXinHuaActivity.onOneQuestionLoaded.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;

final class ChatStateListener implements SessionCallback {
	final ZhenXinHuaActivity activity;

	ChatStateListener(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(HttpResult result) {
		ZhenXinHuaActivity.onOneQuestionLoaded(activity, result);
	}
}
