package com.dorvezo.biaobai.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.push.PushRegistry;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.activity.showbigimage.chatimg.ChatImageManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.dialog.FriendRemarkDialog;
import com.dorvezo.biaobai.dialog.RemarkData;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.chat.ChatEntityQuanPost;
import com.dorvezo.biaobai.entity.chat.ChatEntitySystem;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.meun.longclick.FriendMenuDialog;
import com.dorvezo.biaobai.view.chat.PostChatInputShowView;
import com.dorvezo.biaobai.view.chatinput.ChatInputSendCallback;
import com.dorvezo.biaobai.view.chatinput.ChatInputTextCallback;
import com.dorvezo.biaobai.view.chatinput.ChatInputView;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;
import com.dorvezo.biaobai.view.loading.GrayLoadingView;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.notificationbar.chat.ChatNotification;
import com.dorvezo.request.report.InformRequest;
import com.dorvezo.request.upgrade.UpgradeCallback;
import com.dorvezo.request.upgrade.UpgradeRequest;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.request.session.SetByNameCallback;
import com.dorvezo.request.session.SetByNameRequest;
import com.dorvezo.chatsync.ChatListCallback;
import com.dorvezo.chatsync.ChatLoadRequest;
import com.dorvezo.chatsync.ChatLoadTask;
import com.dorvezo.chatsync.UnreadSyncWorker;
import com.c.download.HttpHelper;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;
import com.animation.effect.ChatAnimType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class FriendChatActivity extends FullScreenLoadingCustomTitleActivity implements ChatInputTextCallback, ChatInputSendCallback {

	private static FriendChatActivity currentInstance = null;
	public static FriendChatActivity getInstance() {
		return currentInstance;
	}
	public static FriendEntity getCurrentFriend() {
		return currentInstance == null ? null : currentInstance.friend;
	}
	
	@Override
	protected final int getLayoutResId() {
		return R.layout.content_chat_screen_friend;
	}
	
	protected static void onHook() {}
	
	protected View overlayView = null;
	protected ListView messageList = null;
	protected Button sendButton = null;
	
	protected ChatAdapter chatAdapter = null;
	protected ChatInputView chatInputView = null;
	
	// 当前正在会话的好友
	protected FriendEntity friend = null;
	protected boolean chatFlag = false;
	
	// 第一次聊天时出现的提示字段
	protected boolean showFirstBbHint = false;
	// 打开聊天的来源，为 1 时带上要引用的文章
	protected int showPostInfoFrom = 0;
	
	protected GrayLoadingView loadingView2 = null;
	// 轮询服务器的任务
	protected UnreadSyncWorker pollingTask = null;
	// 刚打开聊天界面时，从数据中查找的聊天
	protected ChatLoadRequest historyLoader = null;
	
	protected long lastTimestamp = 0L;
	// 没有更早的聊天记录了
	protected boolean noMoreHistory = false;
	
	protected final void startPolling() {
		if (friend == null) {
			return;
		}
		if (pollingTask == null) {
			pollingTask = new UnreadSyncWorker(this, friend.session_id, messageHandler);
		}
		UnreadSyncWorker worker = pollingTask;
		// 轮询线程只启动一次
		if (worker.thread == null) {
			// runState is reset to 0 each time a thread is started. onDestroy writes 100 to the
			// same field. Exceptions while starting the thread are swallowed.
			worker.runState = 0;
			try {
				worker.thread = new Thread(worker.pollRunnable);
				worker.thread.start();
			} catch (Exception e) {
				e.toString();
			}
		}
	}
	
	/**
	 * 读取本地缓存的聊天记录
	 */
	protected final void loadHistory(int showUnreads) {
		if (friend == null || loadingView2 == null) {
			return;
		}
		loadingView2.show();
		if (historyLoader == null) {
			historyLoader = new ChatLoadRequest(BiaoBaiApplication.getContext(), friend.session_id, historyLoadListener);
		}
		ChatLoadRequest loader = historyLoader;
		if (!loader.loading) {
			loader.loading = true;
			loader.showUnreads = showUnreads;
			new ChatLoadTask(loader).execute(new Void[0]);
		}
	}
	
	protected boolean hasNewMessages = false;
	protected PostChatInputShowView postInputView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before the login check, so even an activity that closes at once is the current
		// instance until onDestroy clears it.
		currentInstance = this;
		ActivityHelper.setupWindow(this);
		
		// 如果没有登录，就不显示聊天界面，直接结束
		if (!LoginManager.isLoggedIn()) {
			closeActivity();
			return;
		}
		
		inflateContent(R.layout.content_chat_activity);

		final Intent it = getIntent();
		if (it == null) {
			finish();
			return;
		}
		
		showFirstBbHint = it.getIntExtra("param_add_first_bb_string", 0) == 1;
		showPostInfoFrom = it.getIntExtra("param_show_post_info_from", 0);
		
		final String my_uid = LoginManager.getUid();
		final String session_id = it.getStringExtra("f1");
		friend = FriendTable.getFriendBySession(BiaoBaiApplication.getContext(), session_id, my_uid);
		if (friend == null) 
		{
			finish();
			return;
		} 

		if (friend.session_creater_uid.equals(my_uid)) {
			setTitle(friend.me_create_session_friend_nick);
		} else {
			if (TextUtils.isEmpty(friend.friend_byname)) {
				setTitle(friend.service_set_name);
			} else {
				setTitle(friend.friend_byname);
			}
		}
		
		// A non-empty display name overrides the title chosen above.
		String destSid = SessionViewHolder.getDisplayName(friend);
		if (!TextUtils.isEmpty(destSid)) {
			setTitle(destSid);
		}
		
		// An empty session id is stored as a single space under key "9".
		if (TextUtils.isEmpty(session_id)) {
			destSid = " ";
		} else {
			destSid = session_id;
		}
		final TypeJsonEntity sidEntity = new TypeJsonEntity();
		sidEntity.key = "9";
		sidEntity.value = destSid;
		TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), sidEntity);

		final Context context = BiaoBaiApplication.getContext();
		final String uid = friend.my_uid;
		if (!TextUtils.isEmpty(uid)) {
			// 超时仍未完成的消息，设置为失败状态
			ChatMessageDao.markExpiredAsFailed(context, 60000L, 1, uid);
			ChatMessageDao.markExpiredAsFailed(context, 240000L, 2, uid);
		}

		setTitleBarColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.title_bar_green_color));
		showTitleIcon();
        setTitleTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.title_bar_title_color));
        setTitleBarBackground(BiaoBaiApplication.getContext().getResources().getDrawable(R.drawable.topbar1));
        
        loadingView2 = (GrayLoadingView) findViewById(R.id.chatLoadingView);
        loadingView2.hide();
		
		chatInputView = (ChatInputView) findViewById(R.id.chatInputView);
		chatInputView.setSendCallback(this);
		chatInputView.attach(this, messageHandler);
		
        sendButton = (Button) findViewById(R.id.sendBarOpenButton);
		if (sendButton != null) {
			sendButton.setOnClickListener(new ChatMoreClickListener(this));
		}

		messageList = (ListView) findViewById(R.id.message_list);
		messageList.setOnTouchListener(new ChatTouchListener(this));
		
		overlayView = findViewById(R.id.rootOverlay);
		overlayView.setOnClickListener(new ChatClickListener(this));
		
		// 这个Activity的setAdapter只初始化一次，交给adapter去更新ListView
		if (chatAdapter == null) {
			chatAdapter = new ChatAdapter(this);
			chatAdapter.setFriend(friend);
			scrollToBottom();
		}
		if (messageList != null) {
			messageList.setAdapter(chatAdapter);
			chatAdapter.setHandler(messageHandler);
			messageList.setOnScrollListener(scrollListener);
		}
		
		postInputView = (PostChatInputShowView) findViewById(R.id.chatPostInputView);
		postInputView.setVisibility(View.GONE);
		// 从文章跳转过来时，带上要引用的文章
		if (showPostInfoFrom == 1) {
			postInputView.bindPost(QuanCommon.getWillOpenPostEntity());
		}

		// Runs after loadingView2 is assigned, because loadHistory returns early while it is null.
		loadHistory(0);
		
		// 取消该会话的通知
		ChatNotification.cancelNotification(friend.session_id, BiaoBaiApplication.getContext());
		
		// 注册广播接收器
		DeviceHelper.registerActionReceiver(appendMessageReceiver, "com.dorvezo.biaobai.broadcast_append_chat_message_from_db");
		DeviceHelper.registerActionReceiver(getMessageReceiver, "com.dorvezo.biaobai.broadcast_get_chat_message");
		DeviceHelper.registerActionReceiver(uploadReceiver, "com.dorvezo.biaobai.broadcast_chat_msg_upload");
		DeviceHelper.registerActionReceiver(closeReceiver, "com.dorvezo.biaobai.close_activity_broadcast");
		DeviceHelper.registerActionReceiver(datasetChangedReceiver, "com.dorvezo.biaobai.notify_dataset_changed_broadcast");
		
		ChatReadSyncer.requestRead(null);
		
		if (messageList != null && friend != null) {
			// The first scroll is posted 300 ms after creation.
			messageList.postDelayed(new ChatScrollRunnable(this), 300);
		}
    }
	
	public static final void sendCloseBroadcast(final Context context) {
		if (context != null) {
			context.sendBroadcast(new Intent("com.dorvezo.biaobai.close_activity_broadcast"));
		}
	}
	
	protected BroadcastReceiver datasetChangedReceiver = new ChatRefreshReceiver(this);
	
	protected BroadcastReceiver closeReceiver = new ChatCloseReceiver(this);
	
	// Sends nothing and returns false when context or entity is null. Only local_msg_id travels,
	// as extra "f9".
	public static final boolean sendAppendChatBroadcast(final Context context, ChatEntity chatEntity) {
		if (context != null && chatEntity != null) {
			final Intent it = new Intent("com.dorvezo.biaobai.broadcast_append_chat_message_from_db");
			it.putExtra("f9", chatEntity.local_msg_id);
			context.sendBroadcast(it);
			return true;
		}
		return false;
	}
	
	protected BroadcastReceiver appendMessageReceiver = new ChatMessageReceiver(this);
	
	/**
	 * 聊天条数较多时，按本地记录的开关延迟显示提示
	 */
	static void showListHint(FriendChatActivity activity) {
		boolean showHint = true;
		if (activity.friend != null && activity.messageList != null && activity.chatAdapter != null
				&& activity.chatAdapter.getCount() >= 8) {
			String my_uid = activity.friend.my_uid;
			if (!TextUtils.isEmpty(my_uid)) {
				String key = "37_" + my_uid;
				TypeJsonEntity hintEntity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
				if (hintEntity != null && !TextUtils.isEmpty(hintEntity.value) && Integer.parseInt(hintEntity.value) != 1) {
					showHint = false;
				}
			} else {
				showHint = false;
			}
			if (showHint) {
				activity.messageList.postDelayed(new ChatPermissionRunnable(activity), 1000L);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The stop value is written before the instance is cleared. Unregistering runs after
		// super.onDestroy. One exception skips the receivers after it and is swallowed.
		if (pollingTask != null) {
			pollingTask.runState = 100;
		}
		currentInstance = null;
		super.onDestroy();

		try {
			DeviceHelper.unregisterActionReceiver(appendMessageReceiver);
			DeviceHelper.unregisterActionReceiver(uploadReceiver);
			DeviceHelper.unregisterActionReceiver(getMessageReceiver);
			DeviceHelper.unregisterActionReceiver(closeReceiver);
			DeviceHelper.unregisterActionReceiver(datasetChangedReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onInputFocused(EditText text) {
		if (text != null && text.hasFocus() && messageList != null) {
			// The scroll runs 1500 ms after focus.
			messageList.postDelayed(new ChatUpdateRunnable(this), 1500L);
		}
	}

	@Override
	public final void onSendClicked(String my_content) {
		ChatEntity entity = null;
		if (!TextUtils.isEmpty(my_content) && chatAdapter != null && friend != null && postInputView != null) {
			chatInputView.setEditText("");
			if (postInputView != null && postInputView.getVisibility() == View.VISIBLE && postInputView.getPostEntity() != null) {
				// 引用文章发送
				if (!TextUtils.isEmpty(my_content)) {
					ChatEntity postEntity = new ChatEntity();
					postEntity.chat_type = 4;
					postEntity.post_info = new ChatEntityQuanPost();
					postEntity.post_info.my_content = my_content;
					postEntity.post_info.post = QuanCommon.clonePostEntity(postInputView.getPostEntity());
					// These display fields are nulled on the cloned post only, not on the entity
					// held by the panel.
					postEntity.post_info.post.post_show_avatar = null;
					postEntity.post_info.post.post_show_sid = null;
					postEntity.post_info.post.post_show_name = null;
					postEntity.content = QuanCommon.createSendChatPostJson(postEntity.post_info);
					entity = createAndSaveChatEntity(postEntity, 4, postEntity.content);
				}
				afterSend(entity);
				PushRegistry.register("chat_quote_send");
			} else {
				afterSend(createAndSaveChatEntity(null, 1, my_content));
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////

	protected final void requestScrollToBottom() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(14);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	protected final void scrollToBottom() {
		if (messageList != null && chatAdapter != null) {
			try {
				// getCount() is one past the last index, which selects the end of the list.
				// Exceptions are ignored.
				messageList.setSelection(chatAdapter.getCount());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 与上一条显示时间的消息相隔超过三分钟（或时间倒退）时，标记显示时间
	 * @param list
	 * @return
	 */
	protected static List<ChatEntity> markShowChatTime(List<ChatEntity> list) {
		
		if (ListUtils.isEmpty(list)) {
			list = null;
		} else {
			long lastTime = 0L;

			for (int i = 0; i < list.size(); i++) {
				ChatEntity entity = list.get(i);
				if (entity != null && entity.chat_time != 0L) {
					long itemTime = entity.chat_time - lastTime;
					if (itemTime > 180000L || itemTime < 0L) {
						lastTime = entity.chat_time;
						entity.show_chat_time = true;
					}
				} 
			}
		}

		return list;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed by closeActivity. Menu opens the friend menu and still passes on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			closeActivity();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			com.dorvezo.biaobai.meun.FriendMenuDialog.showFriendMenu(this, friend, messageHandler);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void closeActivity() {
		
		if (friend != null) {
			ChatReadSyncer.requestRead(friend.session_id);
		}
		if (overlayView != null && isKeyboardShown()) {
			ActivityHelper.hideSoftInput(this);
			overlayView.postDelayed(new ChatDeferredRunnable(this), 200);
		} else {
			exitToMainTab();
		}
		if (postInputView != null && postInputView.getVisibility() == View.VISIBLE) {
			if (postInputView.getPostEntity() != null) {
				PushRegistry.register("chat_quote_back");
			}
		}
	}
	
	// Always finishes. The main tab is opened only while logged in. The last chat broadcast
	// carries whether anything was sent or received here.
	final void exitToMainTab() {
		
		if (friend != null) {
			MainTabActivity.sendLastChatInfoBroadcast(friend.session_id,
					hasNewMessages);
		}

		if (LoginManager.isLoggedIn()) {
			ActivityLauncher.openMainTabWithTransition((Activity) null, false);
		}

		finish();
	}

	@Override
	protected final void finishOnLogout() {
		// The guide is not opened while the main tab is being launched.
		if (!ActivityLauncher.mainTabLaunching) {
			ActivityLauncher.openGuide((Activity) null);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (chatInputView != null) {
			chatInputView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onImageSelected(ImageInfo imageInfo) {
		
		ChatEntity entity = null;
		
		// Thumbnail sizes come from width, height and length. Original sizes come from the src
		// fields.
		if (imageInfo != null && imageInfo.hasCopyFile()) {
			chatInputView.setEditText("");
			
			// 选择图片后直接发送聊天信息
			if (imageInfo != null && imageInfo.hasCopyFile()) {
				ChatEntity newEntity = ChatEntity.createChatImageEntity();
				newEntity.chat_image.local_path_image = imageInfo.copyPath;
				newEntity.chat_image.local_path_thumb_image = imageInfo.thumbPath;
				newEntity.chat_image.key_image = imageInfo.key;
				newEntity.chat_image.key_thumb_image = imageInfo.thumbName;
				newEntity.chat_image.size_image_width = imageInfo.srcWidth;
				newEntity.chat_image.size_image_height = imageInfo.srcHeight;
				newEntity.chat_image.size_image = imageInfo.srcLength;
				newEntity.chat_image.size_thumb_image_width = imageInfo.width;
				newEntity.chat_image.size_thumb_image_height = imageInfo.height;
				newEntity.chat_image.size_thumb_image = imageInfo.length;
				entity = createAndSaveChatEntity(newEntity, 2, null);
			} else {
				ToastUtils.showToast(R.string.chat_send_image_fail);
			}
			afterSend(entity);
		} else {
			ToastUtils.showToast(R.string.chat_send_image_fail);
		}
	}

	private void afterSend(ChatEntity entity) {
		if (entity != null && postInputView != null) {
			postInputView.setVisibility(View.GONE);
			if (friend.friend_status == 1) {
				if (friend.isMeCreater()) {
					showSystemMessageRes(R.string.chat_error_send_no_friend, 500);
				} else {
					showSystemMessageRes(R.string.chat_error_send_no_friend_receiver, 500);
				}
			} else if (friend.friend_status == 2) {
				showSystemMessageRes(R.string.chat_error_send_blacklist, 500);
			} else {
				// 发起者在该会话中的发送次数，第三次时给出提示
				if (friend.isMeCreater() && chatInputView != null) {
					final String sid = friend.session_id;
					int AppStartCount = 0;
					if (!TextUtils.isEmpty(sid)) {
						final TypeJsonEntity sf2Entity = new TypeJsonEntity();
						sf2Entity.key = "26" + "_" + sid;
						if (!TextUtils.isEmpty(sid)) {
							String key = "26" + "_" + sid;
							TypeJsonEntity cunter = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
							if (cunter != null && !TextUtils.isEmpty(cunter.value)) {
								AppStartCount = Integer.parseInt(cunter.value);
							}
						}
						sf2Entity.value = String.valueOf(++AppStartCount);
						TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), sf2Entity);
					}
					if (AppStartCount == 3) {
						showSystemMessageRes(R.string.chat_first_send_promt_blacklist, 500);
					}
				}
				
				ChatMessageSender.sendMessageSentBroadcast(BiaoBaiApplication.getContext(), entity.local_msg_id);
				requestScrollToBottom();
			}
		}
	}
	
	// Requires a non-null friend. The status codes set here match the ones handled by message 18:
	// friend_status 1 gets 1025, status 2 gets 1039, both with upload_code 0. Any other status
	// gets code 0 and upload_code -2. The row is saved before the adapter shows it.
	private ChatEntity createAndSaveChatEntity(ChatEntity entity, int chatType, String content) {
		FriendEntity friends = friend;
		if (entity == null) {
			entity = new ChatEntity();
		}
		entity.show_anim_type = ChatAnimType.FadeInUp;
		entity.session_id = friends.session_id;
		entity.session_type = friends.session_type;
		entity.chat_receiver_uid = friends.friend_uid;
		entity.chat_receiver_phone = friends.friend_ys_phone;
		if (friends.friend_status == 1) {
			entity.ser_net_err_code = 1025;
			entity.upload_code = 0;
		} else if (friends.friend_status == 2) {
			entity.ser_net_err_code = 1039;
			entity.upload_code = 0;
		} else {
			entity.ser_net_err_code = 0;
			entity.upload_code = -2;
		}
		entity.chat_type = chatType;
		// local_msg_id comes from a sequence and is the key later used by the broadcasts and by
		// getByLocalMsgId.
		entity.local_msg_id = TypeJsonDao.incrementSequence();
		entity.msg_id = DeviceHelper.generateRandomId();
		entity.chat_time = System.currentTimeMillis();
		// current_chat_time starts equal to chat_time.
		entity.current_chat_time = entity.chat_time; // 立刻发送的信息，同时置为发送时间
		entity.content = content;
		entity.image_sub_content = null;

		ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), entity);

		// 修改最新的消息，并不管原来的消息是什么
		updateFriendLastChat(friends, entity);
		chatAdapter.addMessage(entity);
		
		refreshListAndScroll();
		
		hasNewMessages = true;
		
		return entity;
	}
	
	// Rows with chat_time 0, such as system messages, take the current time as last_chat_time.
	private static void updateFriendLastChat(FriendEntity friends, ChatEntity chatEntity) {
		if (chatEntity != null && friends != null) {
			friends.local_msg_id = chatEntity.local_msg_id;
			friends.last_chat = MainTabSessionManager.getItemText(chatEntity.content, chatEntity.chat_type);
			if (chatEntity.chat_time == 0L) {
				friends.last_chat_time = System.currentTimeMillis();
			} else {
				friends.last_chat_time = chatEntity.chat_time;
			}
			FriendTable.updateSessionFriend(BiaoBaiApplication.getContext(), friends);
		}
	}
	
	// Scrolls now through the handler, then again after 200 and 500 ms.
	protected final void refreshListAndScroll() {
		requestScrollToBottom();
		
		scrollDelayed(200);
		scrollDelayed(500);
	}
	
	private void scrollDelayed(int time) {
		if (messageList == null) {
			scrollToBottom();
		} else {
			messageList.postDelayed(new ChatRefreshRunnable(this), time);
		}
	}

    @Override
    protected void onResume() {
    	super.onResume();
         
        if (chatInputView != null) {
        	chatInputView.dismissPanel();
        }
    }

	protected final void hideInputPanel() {
		// 隐藏掉所有的面板
		if (chatInputView != null) {
			chatInputView.hidePanel();
		}
	}

	// Returns false so the list keeps handling the touch itself.
	public final boolean onListTouchEvent(MotionEvent event) {
		if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			hideInputPanel();
		}
		return false;
	}
	
	// Runs once, because the flag is cleared. Not shown for friend_status 1 or 2. The two messages
	// are posted at 1000 and 2000 ms, so they appear in that order.
	protected final void showFirstBbPrompt() {
		
		if (showFirstBbHint && chatInputView != null) {
			if (friend != null && friend != null 
					&& friend.friend_status != 1 && friend.friend_status != 2) {
				String phoneStr = friend.friend_ys_phone;
				if ("12000000000".equals(phoneStr)) {
					phoneStr = "13000000000";
				}
				String sw = String.format(BiaoBaiApplication.getContext().getString(R.string.chat_first_tag_bb),phoneStr);
				showFirstBbHint = false;
				
				showSystemMessage(sw, 1000);
				showSystemMessageRes(R.string.chat_first_promt_bb, 2000);
				
			}
		}
	}
	
	private void showSystemMessageRes(int sysResId, int timeDelay) {
		if (friend == null || chatAdapter == null) {
			return;
		}
		showSystemMessage(BiaoBaiApplication.getContext().getString(sysResId), timeDelay);
	}

	// Requires a stored user entity. chat_time is set to 0, so markShowChatTime skips the row. The
	// row is saved right away, and the session's last chat is updated even when display is
	// delayed. A delay above 0 adds it to the list later through a posted runnable.
	private void showSystemMessage(String msgContent, int timeDelay) {
		if (friend == null || chatAdapter == null) {
			return;
		}
		if (UserDao.getUserEntity(BiaoBaiApplication.getContext()) != null) {
			ChatEntity entity = createChatEntity(msgContent,friend);
			entity.chat_time = 0L;
			entity.system_info = new ChatEntitySystem();
			entity.system_info.sys_info = entity.content;
			entity.sys_chat_type = 1;
			entity.show_anim_type = ChatAnimType.Shake;
			
			ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), entity);
			
			if (messageList != null && timeDelay > 0) {
				messageList.postDelayed(new ChatItemRunnable(this, entity), timeDelay);
			} else {
				appendEntity(entity);
			}
			updateFriendLastChat(friend, entity);
			hasNewMessages = true;
		}
    }

	final void appendEntity(ChatEntity entity) {
		if (entity != null) {
			chatAdapter.appendMessage(entity);
			refreshListAndScroll();
		}
	}

	/**
	 * @param sendContent
	 * @param friend
	 * @return
	 */
	public static ChatEntity createChatEntity(String sendContent, FriendEntity friend) {
		if (friend != null) {
			ChatEntity entity = new ChatEntity();
			entity.session_id = friend.session_id;
			entity.session_type = friend.session_type;
			entity.chat_receiver_uid = friend.friend_uid;
			entity.chat_receiver_phone = friend.friend_ys_phone;
			entity.ser_net_err_code = 0;
			entity.upload_code = 0;
			entity.chat_type = 1;
			entity.local_msg_id = TypeJsonDao.incrementSequence();
			entity.msg_id = DeviceHelper.generateRandomId();
			entity.chat_time = System.currentTimeMillis();
			entity.content = sendContent;
			entity.image_sub_content = null;
			return entity;
		}
		return null;
	}
	

	@Override
	protected String getPageName() {
		return FriendChatActivity.class.getSimpleName();
	}
	
	protected final BroadcastReceiver uploadReceiver = new ChatUploadReceiver(this);

	protected BroadcastReceiver getMessageReceiver = new ChatRetryReceiver(this);
	
	protected AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

	protected ChatListCallback historyLoadListener = new ChatHistoryLoadListener(this);
	
	protected SessionCallback addFriendCallback = new ChatAddFriendCallback(this);

	protected SessionCallback deleteCallback = new ChatDeleteCallback(this);
	
	// 修改称呼完成的listener
	protected SetByNameCallback reportListener = new ChatNameCallback(this);
	
	protected UpgradeCallback fetchListener = new ChatUpgradeCallback(this);

	@Override
	protected final void onMessage(Message msg) {

		if (msg.what == 12) {

			ChatEntity chat_entity = (ChatEntity) msg.obj;
			if (chat_entity == null || chatAdapter == null) {
				return;
			}
			
			// A message received from the friend resets friend_status to 0.
			friend.friend_status = 0;
			
			String chatLog = "网络拉取文本：" + chat_entity.content;

			updateFriendLastChat(friend, chat_entity);
			chatAdapter.addReceivedMessage(chat_entity);

			clearUnreadCount();
			
			hasNewMessages = true;
			
		} else if (msg.what == 13) {

			
		} else if (msg.what == 14) {
			scrollToBottom();
			
			
		} else if (msg.what == 15) {
			// Only messages of this session that are not yet in the adapter are shown. Rows
			// missing from the database, with an empty session_id, or from another session are
			// dropped.
			int local_msg_id = msg.arg1;

			if (friend == null || chatAdapter == null) {
				return;
			}

			ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), local_msg_id);
			if (entity == null || TextUtils.isEmpty(entity.session_id)) {
				String chatLog = "XXXXX 从数据库中找不到push文本：" + local_msg_id;
				return;
			} else if (!entity.session_id.equals(friend.session_id)) {
				String chatLog = "XXXXX push文本非当前会话：" + entity.content;
				return;
			}
			friend.friend_status = 0;
						
			boolean isDuplicate = chatAdapter == null ? false : chatAdapter.isDuplicate(entity);
			if (isDuplicate) {
				// 这个消息已经显示在了ListView中，那么就不再显示
				String chatLog = "XXXXX push文本已经被显示：" + entity.content + " msgid=" + entity.msg_id;
			} else {
				final SettingConfig config = new SettingConfig(true, false);
				if (config.isShakeOn()) {
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(200);  
				}

				String chatLog = "push文本可以显示：" + entity.content;
				
				entity.show_anim_type = ChatAnimType.FadeInUp;

				chatAdapter.addMessage(entity);
				
				refreshListAndScroll();
				clearUnreadCount();
				ChatNotification.cancelNotification(friend.session_id, BiaoBaiApplication.getContext());
				
				hasNewMessages = true;

				// 收到较多未读消息时，同步已读状态
				if (friend != null && entity.param_unread_ctns >= 5) {
					ChatReadSyncer.requestRead(friend.session_id);
				}
			}
			
		} else if (msg.what == 90) {

			if (friend == null) {
				return;
			}
			
			PushRegistry.register("chat_suicide");
			
			final ActionDialog dialog = ActionDialog.createWithIcon(this, R.string.chat_self_clear_delete,
					R.drawable.bbz_chat_clear_history, new ChatFriendRequestListener(this));
			dialog.setPrimaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.bb_green_text));
			dialog.setSecondaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.black));
			dialog.setSecondaryText(R.string.chat_self_clear_delete_hint);
			dialog.show();
			
		} else if (msg.what == 91) {

			// 加入黑名单
			if (friend == null) {
				return;
			}

			PushRegistry.register("chat_blacklist");
			
			final ActionDialog dialog = ActionDialog.createWithIcon(this, R.string.chat_black_friend_txt,
					R.drawable.bbz_black_prompt, new ChatFriendActionListener(this));
			dialog.setPrimaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.bb_green_text));
			dialog.setSecondaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.black));
			dialog.setSecondaryText(R.string.chat_black_friend_hint);
			dialog.show();
			
		} else if (msg.what == 18) {
			
			// Updates a sent message's state. chat_type 3 and other sessions are ignored. Error
			// 1025 moves the friend to status 1 and error 1039 to status 2, both in memory and in
			// FriendTable. Any other non-zero code only shows its message.
			int local_msg_id = msg.arg1;
			if (friend == null) {
				return;
			}
			ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), local_msg_id);
			if (entity == null || entity.chat_type == 3
					|| !friend.session_id.equals(entity.session_id)) { // 只处理当前会话的消息
				return;
			}
			
			if (TextUtils.isEmpty(friend.friend_uid)) {
				friend.friend_uid = entity.chat_receiver_uid;
			}
			
			if (entity.ser_net_err_code != 0) {
				
				if (entity.ser_net_err_code == 1025) {
					friend.friend_status = 1;
					FriendTable.updateFriendStatus(BiaoBaiApplication.getContext(), friend.session_id, 
							1, friend.my_uid);
					showSystemMessageRes(R.string.chat_error_send_no_friend, 0);
				} else if (entity.ser_net_err_code == 1039) {
					friend.friend_status = 2;
					FriendTable.updateFriendStatus(BiaoBaiApplication.getContext(), friend.session_id, 
							2, friend.my_uid);
					showSystemMessageRes(R.string.chat_error_send_blacklist, 0);
				} else {
					ToastUtils.showToastWithDuration(entity.ser_net_err_msg, 0);
				}
			}
						
			chatAdapter.updateMessage(entity);
			
			
		} else if (msg.what == 19) {

			ChatEntity chat_entity = (ChatEntity) msg.obj;
			if (chat_entity == null || chatAdapter == null) {
				return;
			}

			ChatImageManager.getInstance().init(chatAdapter.getChatList(), chat_entity);
			ActivityLauncher.openChatBigImage();
			

		} else if (msg.what == 94) {

			new FriendRemarkDialog(this, messageHandler, friend, friend.session_id, 
					friend.friend_byname, friend.service_set_name).show();
			

		} else if (msg.what == 95) {

			createLongClickMenu(this, messageHandler);
			

		} else if (msg.what == 92) {
			if (friend == null || chatAdapter == null) {
				return;
			}

			PushRegistry.register("chat_allclear");
			
			final ActionDialog dialog = ActionDialog.createDouble(this, R.string.chat_self_clear_history, new ChatClearListener(this));
			dialog.show();
			
		} else if (msg.what == 34) {

			RemarkData remark = (RemarkData) msg.obj;
			if (remark != null && !TextUtils.isEmpty(remark.remark)) {
				showLoading();
				new SetByNameRequest().setByName(remark, reportListener);
			}
			
			
		} else if (msg.what == 37) {

			if ((ChatEntity) msg.obj != null) {
				new UpgradeRequest().checkUpgrade(fetchListener);
				showLoading();
			}

		} else if (msg.what == 38) {

			if ((ChatEntity) msg.obj != null) {
				ActivityLauncher.openSetUserAddress();
			}
			

		} else if (msg.what == 50) {
			refreshListAndScroll();
			
			
		} else if (msg.what == 53) {

			hideInputPanel();
			
		} else if (msg.what == 70) {

			// 只清空未读数
			if (friend != null) {
				friend.unread_counts = 0;
			}
			
		} else if (msg.what == 130) {

			ChatEntity chat_entity = (ChatEntity) msg.obj;
			if (chat_entity != null) {
				ActivityLauncher.openZhenXinHua(chat_entity.ext_param);
			}
			
			
		} else if (msg.what == 140) {
			
			int local_msg_id = msg.arg1;

			if (friend == null || postInputView == null) {
				return;
			}

			ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), local_msg_id);
			if (entity == null || !friend.session_id.equals(entity.session_id)) { // 只处理当前会话的消息
				return;
			}

			updateFriendLastChat(friend, entity);

			chatAdapter.addMessage(entity);
			refreshListAndScroll();
			hasNewMessages = true;
			// 引用的文章已发出，隐藏引用栏
			postInputView.setVisibility(View.GONE);
			
		} else if (msg.what == 220 || msg.what == 230
				|| msg.what == 240 || msg.what == 250) {
			
			try {
				// 举报当前会话
				int informId = msg.arg1;
				FriendEntity currentFriend = friend;
				if (Downloader.ensureNetwork() && currentFriend != null) {
					final InformRequest task = new InformRequest();
					String dest = currentFriend.session_id;

					if (!TextUtils.isEmpty(dest)) {
						final Map<String,String> map = new HashMap<String,String>();
						map.put("sid", dest);
						map.put("inform_id", String.valueOf(informId));
						
						HttpHelper.getAsync("http://api.example/an/system/inform?sv=1&", map, task);
					}
					ToastUtils.showToast(R.string.inform_deleted);
				}
			} catch (Exception e) {
			}

		}
	}

	// Clears the unread count both in memory and in FriendTable.
	private void clearUnreadCount() {
		if (friend != null) {
			friend.unread_counts = 0;
			FriendTable.resetUnreadCount(BiaoBaiApplication.getContext(), friend.session_id, friend.my_uid);
		}
	}
	
	@Override
	protected final void onKeyboardHidden() {
		if (chatInputView != null) {
			chatInputView.showPanel(false);
		}
	}
	
	@Override
	protected final void onKeyboardShown() {
		if (chatInputView != null) {
			chatInputView.showPanel(true);
		}
		
		// Showing the keyboard also scrolls the list to the end.
		refreshListAndScroll();
	}
	
	/**
	 * 弹出举报菜单
	 * @param activity
	 * @param handler
	 */
	public static FriendMenuDialog createLongClickMenu(final Activity activity, final Handler handler) {
		FriendMenuDialog dlg = new FriendMenuDialog(activity, handler);
		dlg.showError(R.string.inform_list);
		
		dlg.addMenuItem(activity, R.string.inform_list2, 0, 
				220, false, null, 100);
		dlg.addMenuItem(activity, R.string.inform_list3, 0, 
				230, false, null, 200);
		dlg.addMenuItem(activity, R.string.inform_list4, 0, 
				240, false, null, 300);
		dlg.addMenuItem(activity, R.string.inform_list5, 0, 
				250, false, null, 400);
		dlg.addMenuItem(activity, R.string.cancel, 0, 1, true, null, 0);
		
		dlg.show();
		
		return dlg;
	}
}
