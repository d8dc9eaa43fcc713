/*
 * Runs on the push processing thread and turns one encrypted push payload into a notification. It
 * decrypts the message with the push key from CredentialCache, and drops it unless the user is
 * logged in and TypeJsonDao's one-time flag is set. It then parses the JSON and dispatches on pt.
 * Value 1 builds a ChatEntity and shows it through ChatNotification if it is addressed to the
 * current uid. Value 2 parses open_ui into an OpenUiEntity and shows it through OpenUiNotifier.
 * Both notifiers are created on first use and kept on PushProcessor, so later messages reuse them.
 */
package com.dorvezo.biaobai.push;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.openui.OpenUiEntity;
import com.dorvezo.notificationbar.chat.ChatNotification;
import com.dorvezo.notificationbar.openui.OpenUiNotifier;
import com.dorvezo.util.RequestEncryptor;
import com.dorvezo.config.AppCacheConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class PushMessageHandler extends Handler {
	final PushProcessorThread thread;

	PushMessageHandler(PushProcessorThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null && msg.what == 1) {
			final String originPush = (String) msg.obj;
			if(TextUtils.isEmpty(originPush)) {
				return;
			}
			
			try {
				final String serverKey = CredentialCache.getPushKey();
				// Without a push key the message cannot be decrypted and is dropped.
				if(TextUtils.isEmpty(serverKey)) {
					return;
				}
				// 解密消息
				final String jsonString = RequestEncryptor.decryptBody(serverKey, originPush);
				
				final PushProcessor processor = thread.processor;
				if(TextUtils.isEmpty(jsonString) || !LoginManager.isLoggedIn() || !TypeJsonDao.isOneTimeFlagSet()) {
					return;
				}
			
				// JSON解析
				try {
					String receive = "接受到PUSH：" + jsonString;

					JSONObject obj = new JSONObject(jsonString);
					// debug=1表示测试环境发送的推送
					final boolean isDebugPush = obj.optInt("debug", 0) == 1 ? true : false;
					
					// 测试：不处理正式环境的推送
					if(AppCacheConfig.DEBUG && !isDebugPush) {
						String invalid = "接受到正式环境发送的PUSH：" + jsonString;
					}
					// 测试只处理debug推送，正式只处理非debug推送
					else if(AppCacheConfig.DEBUG || !isDebugPush) {
						// pt defaults to 1, so a payload without it is handled as chat.
						int pt = obj.optInt("pt", 1);
						
						// 聊天消息
						if(pt == 1) {
							// 转化为ChatEntity
							ChatEntity chatEntity = ChatEntity.friendChatParseFromJsonObj(obj.optJSONObject("push"));
							// Chat pushes addressed to another uid are ignored.
							if(chatEntity != null && LoginManager.getUid().equals(chatEntity.chat_receiver_uid)) {
								// 发送Notification
								if(processor.notificationBar == null) {
									processor.notificationBar = new ChatNotification(BiaoBaiApplication.getContext());
								}
								processor.notificationBar.handleIncomingMessage(chatEntity);
							}
						}
						// open_ui
						else if(pt == 2) {
							JSONObject openUiObj = obj.optJSONObject("open_ui");
							if(openUiObj != null) {
								// Re-serialized so that parseOpenUi can read it with Gson and
								// decode its Base64 fields.
								OpenUiEntity entity = PushProcessor.parseOpenUi(openUiObj.toString());
								if(entity != null) {
									// 显示notification
									if(processor.openUiNotifier == null) {
										processor.openUiNotifier = new OpenUiNotifier(BiaoBaiApplication.getContext());
									}
									processor.openUiNotifier.show(entity);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.toString();
				}
			} catch (Exception e) {
			}
		}
	}
}
