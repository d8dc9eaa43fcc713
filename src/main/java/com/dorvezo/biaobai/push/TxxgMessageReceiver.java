/*
 * Push SDK receiver that feeds PushManager. A successful registration result hands the device
 * token to bindRegistrationId, and each text message with non-empty content passes that content to
 * pushMessage. The unregister, tag and notification callbacks are left empty.
 */
package com.dorvezo.biaobai.push;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class TxxgMessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onUnregisterResult(Context context, int errorCode) {

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {

	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
	}
	
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// A non-zero error code or a missing result leaves the stored token unchanged.
		if (message != null && errorCode == 0) {
			/** 处理token */
			final String token = message.getToken();
			String success = "我的：onRegisterResult 来了 " + token;
			
			/** 绑定token */
			PushManager.getInstance().bindRegistrationId(token);
		} else {
			String fail = "信鸽错误：onRegisterResult errorCode=" + errorCode + " message=" + message;
		}
		
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		if (message != null) {
			/** 处理消息 */
			final String content = message.getContent();
			final String title = message.getTitle();
			
			
			// Only the content is forwarded, so the title is not passed on; empty content is
			// dropped.
			if(!TextUtils.isEmpty(content)) {
				String get = "消息 来了：(" + title + ")-(" + content + ")";

					
				/** 处理push消息内容 */
				PushManager.getInstance().pushMessage(content);
			}
		}
	}
}
