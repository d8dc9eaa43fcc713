/*
 * Screen for writing and sending a first confession message to one phone number. onCreate reads
 * the recipient phone, name and guidance flag from the intent, binds the title, input, bottom-info
 * and name views, and registers chatUploadReceiver. sendInvite checks the text and the recipient,
 * and stops if a friend row already exists for that phone. createFirstChat then stores
 * pendingChat, broadcasts it for sending and shows a loading overlay with a 60-second timeout.
 * onMessage matches the reply by local message id: on success it updates the friend row and opens
 * the chat; on failure it deletes the pending chat and reports the error or offers a retry.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.phonelist.PhoneListDataManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.dialog.guide.GuideDialog;
import com.dorvezo.biaobai.dialog.guide.GuideItem;
import com.dorvezo.biaobai.dialog.guide.GuideListener;
import com.dorvezo.biaobai.dialog.guide.GuideManager;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.push.PushRegistry;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;
import com.c.util.FileMd5Utils;

@SuppressLint("HandlerLeak")
public class NewGotoBiaobaiActivity extends FullScreenLoadingCustomTitleActivity implements GuideListener {
	private String friendPhone = null; // 收信人的电话
	private String friendName = null; // 收信人的称呼
	/**
	 * Counts server 1032 failures during this screen; the values 1, 2, and 3 or more each pick a
	 * different prompt string.
	 */
	private int retryCount = 0; // 发送错误重试次数
	/**
	 * Set by createFirstChat; onMessage acts only on a stored entity whose local_msg_id equals
	 * this one and copies the server fields into it.
	 */
	ChatEntity pendingChat = null; // 保存即将发送的消息

	// 是否名称没有传递过来
	private boolean nameMissing = false;

	private NewGotoBiaoBaiTitleView titleView = null; // 标题栏
	private NewGotoBiaoBaiMidInputView midInputView = null; // 表白输入界面
	NewGotoBiaoBaiBottomInfoView bottomInfoView = null; // 底部界面
	private NewGotoBiaoBaiSetNameView setNameView = null; // 名称设置界面

	/**
	 * Its height is set to the keyboard height in adjustForKeyboard, so the content above it stays
	 * visible while typing.
	 */
	private View bottomPanel = null; // 底部的blank panel，用来在键盘出现时调整高度
	/**
	 * Read from the DO_XIU_XIAO_BAI_GUIDANCE extra. When true, onCreate wires the guide buttons,
	 * savePhoneEntity saves nothing, and closeActivity shows the guide dialog instead of closing.
	 */
	private boolean guidanceMode = false; // 是否是消息发送引导模式
	private View guideNextButton = null;
	private View guideSkipButton = null;

	/**
	 * Registered in onCreate for the chat upload broadcast action and unregistered in onDestroy.
	 */
	private final BroadcastReceiver chatUploadReceiver = new MessageUploadReceiver(this);

	/**
	 * 处理来自服务的消息
	 */
	@Override
	protected final void onMessage(Message msg) {
		// Only what == 18 is handled, with arg1 carrying the local message id. The loading overlay
		// stays up unless the bottom and name views exist and a friend nick is set.
		if (msg == null || msg.what != 18)
			// 只关注此消息
			return;
		int locoalMsgId = msg.arg1; // 获取局部表白消息id
		if (bottomInfoView == null || setNameView == null || setNameView.getFriendNick() == null)
			return;
		hideLoading(); // 隐藏loading遮盖动画
		ChatEntity msgEntity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), locoalMsgId); // 新的ChatEntity必须从数据库中读取
		// The reply is dropped unless it is the chat this activity created, e.g. a stored entity
		// with local_msg_id 7 while pendingChat holds 8 is ignored.
		if (msgEntity == null || pendingChat == null || bottomInfoView.getRandomUser() == null || msgEntity.local_msg_id != pendingChat.local_msg_id)
			// 未找到需要的东西，预防性判断
			return;
		// The stored upload_code is copied into pendingChat; 0 takes the success branch and any
		// other value takes the error branch.
		pendingChat.upload_code = msgEntity.upload_code;
		if (pendingChat.upload_code == 0) {
			// 正确返回
			pendingChat.session_id = msgEntity.session_id;
			pendingChat.msg_id = msgEntity.msg_id;
			pendingChat.chat_time = msgEntity.chat_time;
			pendingChat.chat_receiver_uid = msgEntity.chat_receiver_uid;
			// The friend row is looked up by the current recipient phone; if there is none,
			// nothing is updated and the activity stays open.
			FriendEntity friend = FriendTable.getFriendByPhone(BiaoBaiApplication.getContext(), pendingChat.my_uid, friendPhone);
			if (friend != null) {
				// 更新好友的session_id
				friend.service_set_name = bottomInfoView.getRandomUser().title;
				// The service nick and the avatar both come from the bottom view's random user:
				// the title is the nick and the content is turned into a head URL.
				friend.service_set_avatar = BiaoBaiTextGenerator.getInstance().buildHeadUrl(bottomInfoView.getRandomUser().content);
				friend.me_create_session_friend_nick = setNameView.getFriendNick();
				friend.last_chat = pendingChat.content;
				friend.last_chat_time = pendingChat.chat_time;
				friend.session_id = pendingChat.session_id;
				friend.session_creater_uid = LoginManager.getUid();
				friend.friend_uid = pendingChat.chat_receiver_uid;
				friend.local_msg_id = pendingChat.local_msg_id;

				String logChat = "第一次发送表白数据正确返回" + pendingChat.toString();
				logChat = "第一次发送表白数据正确返回，好友状态：" + friend.toString();

				// After the phone entity and the friend row are saved, the screen finishes, the
				// new session's chat opens and the main tab is told to refresh its friend list.
				PhoneEntity.insertOrUpdateSessionPhoneEntityToDb(friend.my_uid, friendPhone, friendName, null);
				FriendTable.updateByPhoneMd5(BiaoBaiApplication.getContext(), friend); // 更新好友状态
				finish();
				ActivityLauncher.openFriendChat(pendingChat.session_id, true, 0);
				MainTabActivity.sendUpdateNewFriendListBroadcast(true);

				// 删除该好友对应的缓存记录
				String phone = friendPhone;
				String value = null;
				if (TextUtils.isEmpty(value)) {
					if (!TextUtils.isEmpty(phone)) {
						// The cache key joins the prefix 13_, the logged-in phone and the
						// recipient phone with underscores.
						String key = "13_" + LoginManager.getPhone() + "_" + phone;
						TypeJsonDao.deleteEntity(BiaoBaiApplication.getContext(), key);
					}
				} else if (!TextUtils.isEmpty(phone)) {
					String key = "13_" + LoginManager.getPhone() + "_" + phone;
					TypeJsonEntity typeJson = new TypeJsonEntity();
					typeJson.key = key;
					typeJson.value = value;
					TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), typeJson);
				}
			}
		} else {
			ChatMessageDao.deleteByLocalMsgId(BiaoBaiApplication.getContext(), pendingChat.local_msg_id); // 出错，删除pending信息
			if (msgEntity.ser_net_err_code == 1032) {
				// 需要更换名称重新尝试
				retryCount++;
				int msgResId = 0;
				if (retryCount == 1)
					msgResId = R.string.create_session_failed_prompt_chang_1;
				else if (retryCount == 2)
					msgResId = R.string.create_session_failed_prompt_chang_2;
				else
					msgResId = R.string.create_session_failed_prompt_chang_3;
				// The rejected service nick goes into the generator's excluded set, which
				// onDestroy clears again.
				BiaoBaiTextGenerator.getInstance().addExcluded(bottomInfoView.getRandomUser().title);
				ActionDialog.createDouble(this, msgResId, new ChatActivityListener(this)).show();
			} else {
				// With no server message a generic toast is shown; otherwise the server text
				// appears in a single-button dialog.
				if (TextUtils.isEmpty(msgEntity.ser_net_err_msg))
					ToastUtils.showToast(R.string.msg_send_failed);
				else
					ActionDialog.createSingle(this, msgEntity.ser_net_err_msg, null).show();
			}
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.new_goto_biaobai_main;
	}

	/**
	 * Teardown resets the launcher flag, unregisters the receiver from onCreate and empties the
	 * nicks excluded after 1032 failures.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityLauncher.gotoBiaobaiLaunching = false;
		DeviceHelper.unregisterActionReceiver(chatUploadReceiver);
		BiaoBaiTextGenerator.getInstance().clearExcluded();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no intent, phone and name stay null and guidance mode stays false.
		if (getIntent() != null) {
			friendPhone = getIntent().getStringExtra("GotoBiaobaiActivity_BB_PHONE");
			friendName = getIntent().getStringExtra("GotoBiaobaiActivity_BB_NAME");
			guidanceMode = getIntent().getBooleanExtra("DO_XIU_XIAO_BAI_GUIDANCE", false);
		}
		hideTitleBar();

		// The name-setting view is shown when either value is missing, e.g. a phone passed without
		// a name.
		nameMissing = TextUtils.isEmpty(friendPhone) || TextUtils.isEmpty(friendName);
		// 设置UI
		setNameView = (NewGotoBiaoBaiSetNameView) findViewById(R.id.new_goto_biaobai_setname);
		setNameView.bind(this, friendPhone, friendName, nameMissing);
		setNameView.setVisibility(nameMissing ? View.VISIBLE : View.GONE);

		// 标题栏
		titleView = (NewGotoBiaoBaiTitleView) findViewById(R.id.new_goto_biaobai_title);
		titleView.bind(this, friendName);
		midInputView = (NewGotoBiaoBaiMidInputView) findViewById(R.id.new_goto_biaobai_input);
		midInputView.bind(this);
		bottomInfoView = (NewGotoBiaoBaiBottomInfoView) findViewById(R.id.new_goto_biaobai_bottominfo);
		bottomInfoView.bind(this);
		bottomPanel = findViewById(R.id.new_goto_biaobai_bottom_panel);

		// 设置界面title
		String n = friendName;
		// The title shows the name, or the phone when the name is empty.
		if (TextUtils.isEmpty(friendName))
			n = friendPhone;
		setTitle(String.format(BiaoBaiApplication.getContext().getString(R.string.activity_title_biaobai_somebody), n));
		DeviceHelper.registerActionReceiver(chatUploadReceiver, "com.dorvezo.biaobai.broadcast_chat_msg_upload");

		// 数据初始化
		if (!guidanceMode) {
			// 普通模式
			if (titleView != null)
				titleView.hideTitleIcon();
			if (bottomInfoView != null)
				bottomInfoView.hideHint();
		} else {
			// 引导模式
			titleView.showActionButton();
			// Guidance mode shows the next button, puts the input view in mode 2, schedules an
			// ActivityRefreshRunnable after 500 ms and pulses the slide area.
			guideNextButton = findViewById(R.id.new_goto_biaobai_button_next);
			guideNextButton.setOnClickListener(new GuideCancelClickListener(this));

			guideSkipButton = findViewById(R.id.new_goto_biaobai_button_select);
			guideSkipButton.setOnClickListener(new InviteClickListener(this));

			guideNextButton.setVisibility(View.VISIBLE);
			midInputView.setMode(2);

			guideNextButton.postDelayed(new ActivityRefreshRunnable(this), 500);

			ViewAnimator.pulse(findViewById(R.id.new_goto_biaobai_slide_area));
		}
	}

	/**
	 * Shows the guide dialog at GuideManager's current index and item, with this activity as
	 * listener so onGuideFinished receives the result; any exception while showing it is ignored.
	 */
	final void sendPendingRequest() {
		try {
			GuideDialog.showGuide(this, this, GuideManager.getInstance().getIndex(), GuideManager.getInstance().getCurrent());
		} catch (Exception ex) {
		}
	}

	/**
	 * Parses the part before the first underscore as a hex colour, e.g. "ff0000_a" gives
	 * Color.parseColor("#ff0000"). A null or empty code gives 0, and text that parseColor rejects
	 * makes it throw IllegalArgumentException.
	 */
	public static int parseColorCode(String code) {
		int c = 0; // 默认为0
		if (!TextUtils.isEmpty(code)) {
			String[] items = code.split("_");
			if (items != null && items.length > 0)
				c = Color.parseColor("#" + items[0]);
		}
		return c;
	}

	/**
	 * 向用户发送邀请
	 * 
	 * @param onlyGeneratedBySelf
	 *            为true时先弹出确认对话框
	 */
	public final void sendInvite(boolean onlyGeneratedBySelf) {
		// Returns silently until the views are bound and the bottom view has a random service
		// user.
		if (midInputView == null || bottomInfoView == null || setNameView == null || bottomInfoView.getRandomUser() == null)
			return;
		PushRegistry.register("invite_send");
		ActivityHelper.hideSoftInput(this);
		String personalized = midInputView.getInputText(true); // 个性化的一条话
		if (TextUtils.isEmpty(personalized))
			// 非法输入
			return;
		// Text of 10 characters or fewer is rejected with a shake, so at least 11 characters are
		// needed.
		if (personalized.length() <= 10) {
			DeviceHelper.shakeViewWithResId(midInputView.getEditTextView(), R.string.input_too_short_prompt);
			return;
		}
		// The draft is saved before the recipient checks, so it is kept even when the phone is
		// rejected.
		midInputView.saveDraft();

		if (!DeviceHelper.isValidPhoneNumber(friendPhone)) {
			// 电话号码不合法
			ToastUtils.showToast(R.string.phone_invalid_prompt);
			return;
		}
		// The MD5 of the phone is the friend-table lookup key; an empty hash is treated like an
		// invalid number.
		String phoneEnd = FileMd5Utils.getMd5(friendPhone);
		if (TextUtils.isEmpty(phoneEnd)) {
			// 电话号码不合法
			ToastUtils.showToast(R.string.phone_invalid_prompt);
			return;
		}
		if (friendPhone.equals(LoginManager.getPhone())) {
			// 向自己示爱
			ToastUtils.showToast(R.string.love_self_prompt);
			return;
		}
		// 检查本地好友库里面，首先查看有没有好友，是否正处于request outgoing 状态
		String my_uid = LoginManager.getUid();
		// An existing friend row for this hash ends the flow: a FinishFriendRunnable is posted and
		// no message is sent.
		FriendEntity oldFriend = FriendTable.getFriendByPhoneMd5(BiaoBaiApplication.getContext(), my_uid, phoneEnd, my_uid);
		if (oldFriend != null) {
			bottomInfoView.post(new FinishFriendRunnable(this, oldFriend));
			return; // 已经有好友关系或者处于request outgoing状态
		}
		// The recipient is saved to the local phone book before either the confirmation dialog or
		// the send.
		savePhoneEntity();

		// 询问用户是否点击确定，还是重新修改内容
		if (onlyGeneratedBySelf)
			ActionDialog.createDouble(this, R.string.dialog_title_change_message, new SendCancelListener(this, personalized)).show();
		else
			createFirstChat(personalized);
	}

	public final void createFirstChat(String personalized) {
		// Nothing is sent when Downloader.ensureNetwork returns false.
		if (!Downloader.ensureNetwork())
			return;
		// The nick from the name view is written to the friend row for its phone, but only when
		// both are non-empty and the phone is valid.
		if (setNameView != null) {
			// 更新名称
			String myUid = LoginManager.getUid();
			String ph = setNameView.getFriendPhone();
			String nn = setNameView.getFriendNick();
			if (!TextUtils.isEmpty(ph) && !TextUtils.isEmpty(nn) && DeviceHelper.isValidPhoneNumber(ph)) {
				// 更新名称
				FriendEntity nfriend = new FriendEntity(ph);
				nfriend.my_uid = myUid;
				nfriend.friend_phone_book_name = nn;
				nfriend.me_create_session_friend_nick = nn;
				nfriend.friend_phone_book_name_pinyin = DeviceHelper.lookupIndexKey(nfriend.friend_phone_book_name);
				FriendTable.updateByPhoneMd5(BiaoBaiApplication.getContext(), nfriend);
			}
		}

		// 消息实体
		pendingChat = new ChatEntity();
		// upload_code starts at -2; onMessage later overwrites it with the stored entity's code.
		pendingChat.chat_receiver_phone = friendPhone;
		pendingChat.upload_code = -2;
		pendingChat.msg_id = DeviceHelper.generateRandomId();
		// The sequence value is the id that onMessage matches against msg.arg1.
		pendingChat.local_msg_id = TypeJsonDao.incrementSequence();
		// Content is the formatted greeting with the friend nick, then a Chinese comma, then the
		// personalized text.
		pendingChat.content = String.format(BiaoBaiApplication.getContext().getString(R.string.chat_message_content), setNameView.getFriendNick())
				+ "，" + personalized;
		pendingChat.chat_type = 1;
		pendingChat.chat_time = System.currentTimeMillis();
		pendingChat.param_svc_avatar_url = BiaoBaiTextGenerator.getInstance().buildHeadUrl(bottomInfoView.getRandomUser().content);
		pendingChat.param_svc_nick = bottomInfoView.getRandomUser().title;
		pendingChat.param_friend_nick = setNameView.getFriendNick();
		pendingChat.session_type = 0;

		// 本地保存消息，并且发送给服务器
		String logChat = "创建第一次表白数据" + pendingChat.toString();
		// The chat is written first so that it can later be read back by local_msg_id in
		// onMessage.
		ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), pendingChat); // 写入数据库
		ChatMessageSender.sendMessageSentBroadcast(BiaoBaiApplication.getContext(), pendingChat.local_msg_id); // 立即发送

		// 出现遮盖loading动画
		showLoading();
		// A LocalMsgTimeoutRunnable is posted on the title text 60 000 ms later.
		titleText.postDelayed(new LocalMsgTimeoutRunnable(this), 60 * 1000); // 60秒loading超时
	}

	/**
	 * A contact is added only outside guidance mode, with a non-empty phone and nick, a valid
	 * phone and no existing entry; a new entry also resets the phone list data.
	 */
	private void savePhoneEntity() {
		// 暂时存储名称
		// 检查本地通讯录是否包含此人，如果没有，那么添加此人到phone entity库里面
		if (setNameView == null)
			return;
		if (guidanceMode)
			// 创建引导消息的时候，不应该被保存
			return;
		String uid = LoginManager.getUid();
		if (TextUtils.isEmpty(setNameView.getFriendPhone()) || TextUtils.isEmpty(setNameView.getFriendNick()) || !DeviceHelper.isValidPhoneNumber(setNameView.getFriendPhone()))
			return; // 关键数据为null，不处理
		PhoneEntity oldphone = PhoneTable.getPhone(uid, setNameView.getFriendPhone());
		if (oldphone == null) {
			// 本地通讯录中找不到此人，那么添加进去
			String nick = setNameView.getFriendNick();
			String pinyinIndex = DeviceHelper.lookupIndexKey(nick);
			PhoneEntity.insertOrUpdateNormalPhoneEntityToDb(uid, setNameView.getFriendPhone(), nick, pinyinIndex);
			PhoneListDataManager.getInstance().reset(); // 因为有新的联系人加入通讯录，需要通讯录刷新
		}
	}

	@Override
	public final void closeActivity() {
		// If the keyboard is up outside guidance mode, it is hidden first and an UpdateRunnable is
		// posted 200 ms later instead of handling back at once.
		if (guidanceMode) {
			sendPendingRequest();
		} else {
			savePhoneEntity();
			if (titleView != null && keyboardLayout != null && keyboardLayout.isKeyboardShown()) {
				// 首先关闭键盘
				ActivityHelper.hideSoftInput(this);
				titleView.postDelayed(new UpdateRunnable(this), 200); // 延时，关闭键盘的延时
			} else
				// 普通关闭
				handleBack();
		}
	}

	final void handleBack() {
		// Back does nothing while the loading overlay shows.
		if (isLoadingShowing())
			// 如果正在显示加载动画，禁止退出
			return;
		// If the name view is visible although a name was supplied, back leaves name editing and
		// focuses the nick; otherwise the draft is saved and the screen finishes.
		if (setNameView.getVisibility() == View.VISIBLE && nameMissing == false) {
			showNameInput(false);
			setNameView.focusNick();
		} else {
			if (midInputView != null)
				midInputView.saveDraft();
			finish();
		}
	}

	/**
	 * 显示名称输入界面
	 * 
	 * @param show
	 */
	public final void showNameInput(boolean show) {
		// The input view is refreshed before the name view's editing state is switched.
		if (setNameView == null || midInputView == null)
			return;
		// show == true 显示界面
		midInputView.refreshInput();
		setNameView.setEditing(show);
	}

	/**
	 * 修改更新表白对象信息
	 * 
	 * @param phone
	 * @param name
	 */
	public final void updateRecipient(String phone, String name) {
		// Both values must be non-empty. They are stored only when the title view exists, and
		// nameMissing is cleared so handleBack treats the name as supplied.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name))
			return;
		if (titleView != null) {
			friendPhone = phone;
			friendName = name;
			titleView.setNameAndIcon(friendName);
			nameMissing = false;
		}
	}

	public final String getFriendPhone() {
		return friendPhone;
	}

	@Override
	public final void onGuideFinished(int index, GuideItem item, boolean complete) {
		// The result is forwarded to GuideManager only for guide index 2, and only while the phone
		// list manager and the keyboard layout exist.
		if (!(PhoneListDataManager.getInstance() == null || keyboardLayout == null)) {
			// 退出时期检查
			if (index == 2)
				GuideManager.getInstance().onGuideFinished(index, item, complete);
		}
	}

	@Override
	protected final String getPageName() {
		return NewGotoBiaobaiActivity.class.getSimpleName();
	}

	private void adjustForKeyboard(boolean shown) {
		// 确保键盘高度不会大于待用区域的高度
		// 首先调整键盘的高度
		if (shown && bottomPanel != null) {
			// The panel takes the keyboard height, capped at half the keyboard layout's height,
			// e.g. 900 in a 1600-pixel layout becomes 800; a height of 0 or less leaves the panel
			// unchanged.
			int kbh = KeyboardListenRelativeLayout.getKeyBoardHeight();
			if (kbh > 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
				if (lp.height != kbh) {
					// 进行设置
					if (!(keyboardLayout == null || kbh <= keyboardLayout.getHeight() / 2))
						// 高度不超过布局高度的一半
						kbh = keyboardLayout.getHeight() / 2;
					lp.height = kbh;
					bottomPanel.setLayoutParams(lp);
				}
			}
		}
		// 其次处理事情
		if (midInputView != null)
			midInputView.hideSelectorIfShown(shown);
	}

	@Override
	protected final void onKeyboardShown() {
		adjustForKeyboard(true);
	}

	@Override
	protected final void onKeyboardHidden() {
		adjustForKeyboard(false);
	}
}
