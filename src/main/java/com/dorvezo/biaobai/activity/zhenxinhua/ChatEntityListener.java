/*
 * Session callback that passes the HTTP result, with its activity, to
 * ZhenXinHuaActivity.onQuestionListLoaded.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;

final class ChatEntityListener implements SessionCallback {
	final ZhenXinHuaActivity activity;

	ChatEntityListener(ZhenXinHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(HttpResult result) {
		ZhenXinHuaActivity.onQuestionListLoaded(activity, result);
	}
}
