/*
 * Owns the background thread that processes push messages, together with the notifiers that thread
 * reuses. The constructor starts PushProcessorThread, which later assigns handler from its own
 * looper, so handler stays null until that thread runs. parseOpenUi turns an open_ui JSON string
 * into an OpenUiEntity with Gson, then Base64-decodes its info, arg1 and arg2 fields. It returns
 * null for empty input or for any parse or decode failure.
 */
package com.dorvezo.biaobai.push;

import android.os.Handler;
import android.text.TextUtils;

import com.dorvezo.biaobai.entity.openui.OpenUiEntity;
import com.dorvezo.notificationbar.chat.ChatNotification;
import com.dorvezo.notificationbar.openui.OpenUiNotifier;
import com.c.util.Base64Helper;
import com.google.gson.Gson;

/**
 * PUSH信息处理类<br/>
 * 
 * 在单独的线程中处理，避免阻塞主线程<br/>
 */
public final class PushProcessor {
	/** 通知栏 */
	ChatNotification notificationBar = null;
	/** openui弹窗 */
	OpenUiNotifier openUiNotifier = null;
	/** push线程handler */
	Handler handler = null;
	PushProcessorThread thread = null;
	
	public PushProcessor() {
		try {
			thread = new PushProcessorThread(this);
			thread.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 解析openui的push
	 */
	public static OpenUiEntity parseOpenUi(String openUiString) {
		OpenUiEntity result = null;
		
		if (TextUtils.isEmpty(openUiString)) {
			return result;
		}
		
		try {
			// 解析对象为结构体
			Gson gson = new Gson();
			result = (OpenUiEntity) gson.fromJson(openUiString, new OpenUiTypeToken().getType());
			if (result == null) {
				return null;
			} else {
				// 解码内容
				result.info = Base64Helper.decodeBase64(result.info);
				result.arg1 = Base64Helper.decodeBase64(result.arg1);
				result.arg2 = Base64Helper.decodeBase64(result.arg2);
			}
		} catch (Exception e) {
			e.toString();
			result = null;
		}

		return result;
	}
}
