/*
 * Sends the share confession when the confirm button is clicked. It saves a friend row for the
 * target phone, builds a pending chat message, stores it, broadcasts its local id for sending and
 * shows the loading view. The result later reaches ShareSendDialog.onSendResult, which matches it
 * by local_msg_id.
 */
package com.dorvezo.biaobai.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.gotobiaobai.BiaoBaiTextGenerator;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;

/**
 * @brief 确定分享表白
 * 
 */
final class ShareSendConfirmListener implements OnClickListener {
	private ShareSendDialog dialog;
	
	ShareSendConfirmListener(ShareSendDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 不满足条件
		if(!Downloader.ensureNetwork() || null == dialog.shareParam || null == dialog.serviceInfo) {
			// Nothing happens without network, share parameters or a chosen nickname, and the
			// dialog stays open.
			return;
		}
		
		// 先插入好友记录
		String myUid = LoginManager.getUid();
		String phoneMd5 = dialog.shareParam.phone;
		String name = dialog.shareParam.name;
		
		FriendEntity friendEntity = null;
		
		if(null != dialog.shareParam) {
			// The friend row is written only when phone and name are non-empty and the phone
			// passes the validity check; otherwise the message is still built and sent.
			if(!TextUtils.isEmpty(phoneMd5)
					&& !TextUtils.isEmpty(name) && DeviceHelper.isValidPhoneNumber(phoneMd5)) {
				// 生成最终记录
				friendEntity = new FriendEntity(phoneMd5);
				
				friendEntity.my_uid = myUid;
				friendEntity.friend_phone_book_name = name;
				friendEntity.me_create_session_friend_nick = name;
				friendEntity.friend_phone_book_name_pinyin = DeviceHelper.lookupIndexKey(friendEntity.friend_phone_book_name);
				
				// 好友表
				FriendTable.updateByPhoneMd5(BiaoBaiApplication.getContext(), friendEntity);
			}
		}
		
		// 构建发送
		dialog.chatEntity = new ChatEntity();
		dialog.chatEntity.chat_receiver_phone = dialog.shareParam.phone;
		// The stored copy starts at -2; onSendResult treats any non-zero upload_code read back
		// from the database as failure and 0 as success.
		dialog.chatEntity.upload_code = -2;
		dialog.chatEntity.msg_id = DeviceHelper.generateRandomId();
		// This sequence value is the key for the upsert, the broadcast and the later match in
		// onSendResult.
		dialog.chatEntity.local_msg_id = TypeJsonDao.incrementSequence();
		dialog.chatEntity.content = BiaoBaiApplication.getContext().getString(R.string.infomation_301);
		dialog.chatEntity.chat_type = 1;
		dialog.chatEntity.chat_time = System.currentTimeMillis();
		
		dialog.chatEntity.param_svc_avatar_url = BiaoBaiTextGenerator.getInstance().buildHeadUrl(dialog.serviceInfo.content);
		dialog.chatEntity.param_svc_nick = dialog.serviceInfo.title;
		dialog.chatEntity.param_friend_nick = dialog.shareParam.name;
		dialog.chatEntity.session_type = 0;
		
		// 保存到数据库
		ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), dialog.chatEntity);
		
		// 发送消息
		ChatMessageSender.sendMessageSentBroadcast(BiaoBaiApplication.getContext(), dialog.chatEntity.local_msg_id);
		
		// 显示进度
		if(null != dialog.loadingView) {
			dialog.loadingView.setLoadingText(null);
			dialog.loadingView.show();
		}
		
		// 清空剪贴板
		DeviceHelper.copyToClipboard("");
		
		// Once the send is queued, the clipboard is set to an empty string and the login-scoped
		// value is cleared.
		TypeJsonDao.setLoginScopedValue(null);
	}
}
