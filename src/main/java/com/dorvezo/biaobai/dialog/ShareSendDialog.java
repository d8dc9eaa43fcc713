/*
 * Lets the user send a confession to a shared contact under a randomly chosen nickname and avatar.
 * The constructor shows the contact's name and picks a first nickname; the refresh button picks
 * another. The confirm listener stores and broadcasts a chat message built from the current
 * choice. onSendResult receives the outcome by local message id. On failure it deletes the message
 * and shows an error; on success it fills the friend row with the server's session data, opens the
 * chat and closes the dialog.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.gotobiaobai.BiaoBaiTextGenerator;
import com.dorvezo.biaobai.activity.gotobiaobai.PhraseInfo;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.biaobai.entity.share.ShareBiz1Param;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;
import com.dorvezo.util.ToastUtils;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;

/**
 * @brief 分享表白窗口
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public final class ShareSendDialog extends BaseDialog {
	//***********************************************************************************************************
	// 界面上的变量
	//***********************************************************************************************************
	private Context							context = null;
					
	private View							rootView = null;

	private ImageView						avatarView = null;

	private TextView						nickText = null;
	private TextView						nameText = null;

	private Button							sendButton = null;
	private Button							refreshButton = null;
	
	// Replaced on every loadServiceInfo call; the value current at click time is what the send
	// uses, and onSendResult reads it again for the friend row.
	PhraseInfo								serviceInfo = null;
	
	// Must be non-null: the constructor reads its name without a check.
	ShareBiz1Param								shareParam = null;
	
	FullScreenLoadingView					loadingView = null;
	
	// Set by the confirm listener; onSendResult ignores results until it exists and compares its
	// local_msg_id with the stored row.
	ChatEntity								chatEntity = null;
	
	// Counts server error 1032 over this dialog's life and picks the matching hint text; it is
	// never reset.
	private int								errorCount = 0;
	private DisplayOptions					defaultOptions = ImageLoader.createOptions(R.drawable.default_image,
																								R.drawable.default_image,
																								R.drawable.default_image);
	
	//***********************************************************************************************************
	// 构建
	//***********************************************************************************************************
	/**
	 * @brief 构建
	 * @param context - 上下文
	 * @param shareParam - 分享参数
	 */
	public ShareSendDialog(Context context, ShareBiz1Param shareParam) {
		// 基类构建
		super(context, (byte) 0);
		
		// 保存分享参数
		this.shareParam = shareParam;
		
		// 保存上下文
		this.context = context;
		
		// 绑定主界面
		rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_create_share_session, null);
		
		// 绑定按钮
		sendButton = (Button)rootView.findViewById(R.id.btn_dialog_confirm);
		sendButton.setOnClickListener(new ShareSendConfirmListener(this));
		
		refreshButton = (Button)rootView.findViewById(R.id.btn_share_refresh);
		refreshButton.setOnClickListener(new ShareSendRefreshListener(this));
		
		avatarView = (ImageView)rootView.findViewById(R.id.share_send_avatar);
		nickText = (TextView)rootView.findViewById(R.id.share_send_nick);
		nameText = (TextView)rootView.findViewById(R.id.share_send_name);
		
		loadingView = (FullScreenLoadingView)rootView.findViewById(R.id.view_loading);
		
		nameText.setText(this.shareParam.name);
		
		// 初始化表白语
		BiaoBaiTextGenerator.getInstance();
		
		// 第一次加载
		loadServiceInfo();
	}

	//***********************************************************************************************************
	// 事件
	//***********************************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 基类调用
		super.onCreate(savedInstanceState);
		
		// 设置内容视图
		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 设置窗口属性
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		params.height = screenHeight;
		
		getWindow().setAttributes(params);
	}

	//***********************************************************************************************************
	// 加载服务器信息
	//***********************************************************************************************************
	final void loadServiceInfo() {
		// 基本检查
		if(null == avatarView || null == nickText) {
			return;
		}
		
		// 设置头像
		serviceInfo = BiaoBaiTextGenerator.getInstance().randomNickname();
		// If no nickname is returned, serviceInfo becomes null while the previous avatar and
		// nickname stay on screen, and a send click then returns early.
		if(null != serviceInfo) {
			String avatarUrl = BiaoBaiTextGenerator.getInstance().buildHeadUrl(serviceInfo.content);
			SessionViewHolder.loadAvatar(avatarView, avatarUrl, defaultOptions);
			
			nickText.setText(serviceInfo.title);
		}
	} // end loadServiceInfo()
	
	//***********************************************************************************************************
	// 响应数据
	//***********************************************************************************************************
	public final void onSendResult(int localMsgId) {
		// 基本检查
		if(null == shareParam || null == serviceInfo || null == chatEntity || !isShowing()) {
			// Results are dropped while the dialog is hidden or before a send was built.
			return;
		} else if(null != loadingView) {
			// The loading view is hidden before the id match below, so a result for another
			// message also hides it.
			loadingView.hide();
		}
		
		// 获取记录集
		ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), localMsgId);
		// Only the row for the message this dialog sent is handled; any other local id is ignored.
		if(null == entity || entity.local_msg_id != chatEntity.local_msg_id) {
			return;
		} else if(0 != entity.upload_code) {
			// 删除掉聊天消息
			ChatMessageDao.deleteByLocalMsgId(BiaoBaiApplication.getContext(), localMsgId);
			
			// 网络错误处理
			if(1032 == entity.ser_net_err_code) {
				// Each 1032 error also adds the current nickname to the generator's excluded list.
				errorCount++;
				
				int errorId = R.string.infomation_99;
				// The first 1032 error shows infomation_99, the second infomation_100 and every
				// later one infomation_101; for example, a third failure has errorCount 3 and
				// takes the last branch.
				if(1 == errorCount) {
					errorId = R.string.infomation_99;
				} else if(2 == errorCount) {
					errorId = R.string.infomation_100;
				} else {
					errorId = R.string.infomation_101;
				}
				
				// 排除掉该昵称
				BiaoBaiTextGenerator.getInstance().addExcluded(serviceInfo.title);
				
				// 提示用户
				ToastUtils.showToast(errorId);
			} else if(TextUtils.isEmpty(entity.ser_net_err_msg)) {
				// Without a server message a generic error string is shown; otherwise the server's
				// own text is shown briefly.
				ToastUtils.showToast(R.string.error_12);
			} else {
				ToastUtils.showToastWithDuration(entity.ser_net_err_msg, Toast.LENGTH_SHORT);
			}
			
			return;
		} else {
			// 构建数据库记录
			FriendEntity friendEntity = FriendTable.getFriendByPhone(BiaoBaiApplication.getContext(), chatEntity.my_uid, shareParam.phone);
			// Without a friend row for this phone, the success is not applied and the dialog stays
			// open with the loading view already hidden.
			if(null == friendEntity) {
				return;
			}
			
			// 填入服务器返回的参数
			chatEntity.upload_code = 0;
			chatEntity.session_id = entity.session_id;
			chatEntity.msg_id = entity.msg_id;
			chatEntity.chat_time = entity.chat_time;
			chatEntity.chat_receiver_uid = entity.chat_receiver_uid;
			
			friendEntity.service_set_name = serviceInfo.title;
			friendEntity.service_set_avatar = BiaoBaiTextGenerator.getInstance().buildHeadUrl(serviceInfo.content);
			friendEntity.me_create_session_friend_nick = shareParam.name;
			friendEntity.last_chat = chatEntity.content;
			friendEntity.last_chat_time = chatEntity.chat_time;
			friendEntity.session_id = chatEntity.session_id;
			friendEntity.session_creater_uid = LoginManager.getUid();
			friendEntity.friend_uid = chatEntity.chat_receiver_uid;
			friendEntity.local_msg_id = chatEntity.local_msg_id;
			
			// 保存号码信息
			PhoneEntity.insertOrUpdateSessionPhoneEntityToDb(friendEntity.my_uid, shareParam.phone, shareParam.name, null);
			
			// The friend row is written after the phone record. Then the chat opens on the new
			// session and the friend list is told to refresh before the dialog closes.
			FriendTable.updateByPhoneMd5(BiaoBaiApplication.getContext(), friendEntity);

			// 打开聊天界面
			ActivityLauncher.openFriendChat(chatEntity.session_id, false, 0);
			
			// 界面更新
			MainTabActivity.sendUpdateNewFriendListBroadcast(true);
			
			// 关闭窗口
			this.dismiss();
		}
	} // end onSendResult(int)
	
}
