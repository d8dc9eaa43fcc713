/*
 * Main tabbed screen shown after login: it builds a pager of session, friend, quan and me
 * fragments, registers app-wide broadcast receivers in onCreate and unregisters them in onDestroy.
 * handleLoginMessage routes handler messages to dialogs, toasts, badges and then to each fragment.
 * Three task objects (session sync, unread sync and contact sync) each get a thread only when they
 * have none, and they report back through messageHandler. The static send*Broadcast helpers let
 * other code reach a live instance. A round loading view covers the tabs until the first sync
 * ends, after which showMainTabs reveals the content.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.fragement.LoginBroadcastReceiverFragmentActivity;
import com.dorvezo.biaobai.activity.chat.ChatReadSyncer;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.friend.ContactSyncTask;
import com.dorvezo.biaobai.activity.maintab.friend.FriendListFragment;
import com.dorvezo.biaobai.activity.maintab.quan.QuanFragment;
import com.dorvezo.biaobai.activity.maintab.session.SessionListFragment;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.phone.PhoneTable;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.dialog.TextInputDialog;
import com.dorvezo.biaobai.dialog.ShareSendDialog;
import com.dorvezo.biaobai.dialog.guide.GuideDialog;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.biaobai.entity.quan.QuanConfigEntity;
import com.dorvezo.biaobai.entity.share.ShareBiz1Param;
import com.dorvezo.biaobai.entity.share.ShareCommon;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.biaobai.meun.AddContactMenuDialog;
import com.dorvezo.biaobai.view.roundloadview.RoundLoadView;
import com.dorvezo.biaobai.dialog.RemarkData;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.weixin.WeixinInfoUpdater;
import com.dorvezo.config.AppCacheConfig;
import com.dorvezo.push.PushRegistry;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpHelper;
import com.c.util.Base64Helper;
import com.c.util.DeviceHelper;
import com.c.util.DeviceInfo;
import com.c.util.FileMd5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 描述            主activity 启动界面
 */
@SuppressLint("HandlerLeak")
public class MainTabActivity extends LoginBroadcastReceiverFragmentActivity {
	
	/**
	 * Heard when sendOpenMainBroadcast fires; like every receiver field below, it is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver openMainReceiver = new MainTabRefreshReceiver(this);
	
	/**
	 * Static so other classes can read it; onCreate sets it to 150 on SDK 11 and newer and to 0
	 * below that.
	 */
	public static int animOffset = 150;
	private ViewPager viewPager = null;
	private MainTabPagerAdapter pagerAdapter = null;
	/**
	 * Session sync task, created only in onCreate; updateLoadingState starts its thread and
	 * onDestroy marks it cancelled.
	 */
	private SessionSyncer pushTask = null;
	/**
	 * Unread sync task, created lazily by startSyncTask and stopped in onDestroy.
	 */
	private UnreadSyncTask syncTask = null;
	
	/**
	 * Contact sync task, package-visible; created and started by startPollTask.
	 */
	ContactSyncTask pollTask = null;
	
	/**
	 * Round progress view covering the tabs during the first sync; message 120 sets its progress.
	 */
	private RoundLoadView loadView = null;
	/**
	 * Title layout; its click handler is set in onCreate, and it also hosts the delayed network
	 * check and upgrade prompt.
	 */
	private View retryView = null;
	/**
	 * Set the first time showMainTabs runs, so the upgrade check happens at most once per
	 * instance.
	 */
	private boolean guideShown = false;
	
	/**
	 *	发送分享 
	 */
	private ShareSendDialog shareDialog = null;
	/**
	 * Share request found by checkPendingShare, taken from stored JSON or the clipboard; it is set
	 * back to null once the request is handled directly.
	 */
	private ShareBiz1Param shareParam = null;
	
	/**
	 * Starts contact sync only if the task has no thread: loading shows first, and a thread starts
	 * only when messageHandler exists. Clearing cancelled lets a task cancelled earlier run again,
	 * and any exception while starting is dropped silently.
	 */
	final void startPollTask(){
		if (pollTask == null){
			pollTask = new ContactSyncTask();
		}
		
		if (pollTask.thread == null){
			showLoading();
			ContactSyncTask task = pollTask;
			Handler handler = messageHandler;
			if (task.thread == null && handler != null){
				try {
					task.cancelled = false;
					task.handler = handler;
					task.thread = new Thread(task.runnable);
					task.thread.start();
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * The user confirmed the contact upload asked for by message 190.
	 */
	static void confirmAction(MainTabActivity activity){
		activity.startPollTask();
	}
	
	/**
	 * A session's unread count changed in table t3; the tabs reload it through the last-chat
	 * broadcast, which rings only when there is something unread.
	 */
	public static void setUnreadFlag(String sessionId, boolean unread){
		sendLastChatInfoBroadcast(sessionId, unread);
	}
	
	/**
	 * Uses the application context, so it can be called without an activity.
	 */
	public static void sendOpenMainBroadcast(){
		Intent intent = new Intent("com.dorvezo.biaobai.broadcast_open_main_activity");
		BiaoBaiApplication.getContext().sendBroadcast(intent);
	}
	
	@Override
	protected final void handleLoginMessage(Message msg) {
		// The base class sees the message first; nothing below runs until onCreate has built
		// pagerAdapter.
		super.handleLoginMessage(msg);
		if (pagerAdapter == null || msg == null) return;
		
		// Message 150: obj is the text, and arg1 == 1 shows it in a single-button dialog instead
		// of a long toast; empty text is ignored.
		if (msg.what == 150){
			String info = (String)msg.obj;
			boolean dialog = (msg.arg1 == 1);
			
			if (!TextUtils.isEmpty(info)){
				if (dialog){
					ActionDialog.createSingle(MainTabActivity.this, info, null).show();
				}
				else {
					ToastUtils.showToastWithDuration(info, Toast.LENGTH_LONG);
				}
			}
		}
		else if (msg.what == 35){
			// Message 35 carries RemarkData; a non-empty title updates the session list remark and
			// reloads friends, so both show the new name.
			RemarkData param = (RemarkData)msg.obj;
			
			if (param != null && !TextUtils.isEmpty(param.title) && pagerAdapter != null && pagerAdapter != null){
				if (pagerAdapter.msgFragment != null){
					pagerAdapter.msgFragment.updateRemark(param);
				}
				
				if (pagerAdapter.friendFragment != null){
					pagerAdapter.friendFragment.reloadList();
				}
			}
		}
		else if (msg.what == 24){
			// Message 24: arg1 == 1 also reloads the session manager and scrolls the lists to the
			// top.
			reloadAfterLogin(msg.arg1 == 1);
		}
		else if (msg.what == 120){
			// Message 120: arg1 is the loading progress, for example 100, which refreshPages uses
			// when loading completes.
			int schedule = msg.arg1;
			setLoadSchedule(schedule);
		}
		
		else if (msg.what == 190){
			// Message 190 opens a two-button dialog whose callback is built with this activity.
			ActionDialog.createDouble(this, R.string.infomation_239, new ActionCallback(this)).show();
		}
		else if (msg.what == 200){
			hideLoadingView();
		}
		
		else if (msg.what == 191){
			// Message 191: after a full reload the count in arg1 is formatted into the format_26
			// string and shown as a short toast.
			int ctns = msg.arg1;
			reloadAfterLogin(true);
			hideLoadingView();
			
			String format = BiaoBaiApplication.getContext().getString(R.string.format_26);
			String info = String.format(format, ctns);
			ToastUtils.showToastWithDuration(info, Toast.LENGTH_SHORT);
		}
		
		// 刷新xia xiao quan tab上的小红点
		else if (msg.what == 350){
			// Message 350 reloads the quan config for the current user and merges the red-dot
			// flags. With no previous config, or a newer quan_last_time, both dots turn on;
			// otherwise the previous flags carry over. For example, stored time 100 and loaded 120
			// turns the dots on, while loaded 100 keeps the old flags. The notify dot depends only
			// on notify_ctns > 0.
			if (pagerAdapter != null && pagerAdapter.quanFragment != null && pagerAdapter.quanRedDot != null){
				QuanConfigEntity config = QuanConfigLoader.loadQuanConfig(pagerAdapter.userId);
				
				if (config != null){
					if (pagerAdapter.quanConfig == null){
						config.show_friend_quan_red_point = 1;
						config.show_xxb_tab_red_point = 1;
					}
					else if (config.quan_last_time > pagerAdapter.quanConfig.quan_last_time){
						config.show_friend_quan_red_point = 1;
						config.show_xxb_tab_red_point = 1;
					}
					else {
						config.show_friend_quan_red_point = pagerAdapter.quanConfig.show_friend_quan_red_point;
						config.show_xxb_tab_red_point = pagerAdapter.quanConfig.show_xxb_tab_red_point;
					}
					
					config.show_notify_red_point = (config.notify_ctns > 0) ? 1 : 0;
					
					pagerAdapter.quanConfig = config;
					// The merged config is saved, then pushed to the fragment; the tab dot follows
					// show_xxb_tab_red_point.
					QuanConfigLoader.saveQuanConfig(pagerAdapter.userId, pagerAdapter.quanConfig);
					pagerAdapter.quanFragment.updateQuanConfig(pagerAdapter.quanConfig);
					pagerAdapter.quanRedDot.setVisibility((config.show_xxb_tab_red_point == 1) ? View.VISIBLE : View.GONE);
				}
			}
		}
		
		else if (msg.what == 380){
			// Message 380: when a local nick exists it goes straight to the message 390
			// confirmation; with none it opens the nick input dialog, which falls back to settings
			// again.
			String shareNick = new SettingConfig(false, true).getNick();
			
			if (!TextUtils.isEmpty(shareNick)){
				messageHandler.sendEmptyMessage(390);
			}
			else {
				showShareDialog(shareNick);
			}
		}
		
		else if (msg.what == 381){
			// Message 381 always opens the nick input dialog prefilled from settings.
			showShareDialog(null);
		}
		
		else if (msg.what == 390){
			// Message 390 shows the confirm dialog only when a local nick exists, and hands that
			// nick to ShareCallback.
			String localNick = new SettingConfig(false, true).getNick();
			
			if (!TextUtils.isEmpty(localNick)){
				ActionDialog dialog = new ActionDialog(MainTabActivity.this);
				dialog.setMessage(BiaoBaiApplication.getContext().getString(R.string.infomation_296));
				dialog.showDoubleButtons();
				dialog.showStatusIcon(R.drawable.icon_key);
				dialog.setSecondaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_14ccbd));
				dialog.setSecondaryText(R.string.infomation_297);
				dialog.setPrimaryTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_333333));
				dialog.setPrimaryText(R.string.infomation_298);
				
				dialog.setListener(new ShareCallback(MainTabActivity.this, localNick));
				
				dialog.show();
			}
		}
		
		else if (msg.what == 382){
			// Message 382 carries a nick from the input dialog. If it equals the local nick it
			// goes on to 390; otherwise it is sent Base64-encoded to the server while loading
			// shows, with highPriorityCallback as the listener.
			String nick = (String)msg.obj;
			
			if (!TextUtils.isEmpty(nick)){
				String localNick = new SettingConfig(false, true).getNick();
				
				if (!TextUtils.isEmpty(localNick) && nick.equals(localNick)){
					messageHandler.sendEmptyMessage(390);
				}
				else {
					showLoading();
					WeixinInfoUpdater updater = new WeixinInfoUpdater();
					SessionCallback callback = highPriorityCallback;
					if (!TextUtils.isEmpty(nick)){
						updater.listener = callback;
						Map<String, String> params = new HashMap<>();
						params.put("nick", Base64Helper.encodeBase64(nick));
						HttpHelper.postAsync("https://api.app.example/an/user/modifyUserNick?sv=1&", params, updater);
					}
				}
			}
		}
		
		else if (msg.what == 18){
			// Message 18 passes the send result in arg1 to the share dialog, if one exists.
			int result = msg.arg1;
			
			if (shareDialog != null){
				shareDialog.onSendResult(result);
			}
		}
		
		else if (msg.what == 410){
			// Message 410 reopens the main tab, then rechecks the tabs after a delay.
			ActivityLauncher.openMainTab();
			
			scheduleTabCheck();
		}
		
		// Once all four fragments exist, every message, including those handled above, is also
		// given to the session, friend and me fragments, and QuanFragment.preloadResources runs
		// each time; message 210 refreshes the me tab dot first.
		if (pagerAdapter.msgFragment != null && pagerAdapter.friendFragment != null && pagerAdapter.meFragment != null && msg != null
				&& pagerAdapter.quanFragment != null){
			if (msg.what == 210){
				pagerAdapter.updateMeRedDot();
			}
			
			pagerAdapter.msgFragment.handleMessage(msg);
			
			pagerAdapter.friendFragment.handleMessage(msg);
			
			QuanFragment.preloadResources();
			
			pagerAdapter.meFragment.handleMessage(msg);
		}
		
		// Messages 27 and 92 both refresh the session badge.
		if (pagerAdapter != null && msg != null){
			if (msg.what == 27){
				pagerAdapter.updateMsgBadge();
			}
			
			else if (msg.what == 92){
				pagerAdapter.updateMsgBadge();
			}
		}
	}
	
	/**
	 * 设置加载进度
	 * @param schedule
	 */
	private void setLoadSchedule(final int schedule){
		// Does nothing before onCreate assigns loadView.
		if (loadView != null){
			loadView.setSchedule(schedule);
		}
	}
	
	/**
	 * 发送广播  更新圈配置
	 */
	public static void sendUpdateQuanConfigBroadcast(){
		// Heard by quanConfigReceiver.
		Intent intent = new Intent("com.dorvezo.biaobai.broadcast_update_xiu_xiao_quan_coonfig");
		BiaoBaiApplication.getContext().sendBroadcast(intent);
	}
	
	/**
	 * 发送广播  更新单聊对话的最后一次消息响应
	 * @param target sessionId
	 */
	public static void sendLastChatInfoBroadcast(String target, boolean sound){
		// An empty session id sends nothing; arg1 is 1 when sound is wanted, and arg2 is always 1.
		if (!TextUtils.isEmpty(target)){
			Intent intent = new Intent("com.dorvezo.biaobai.last_chat_info_update_broadcast");
			intent.putExtra("com.dorvezo.biaobai.broadcast_param_session_id", target);
			intent.putExtra("com.dorvezo.biaobai.broadcast_param_arg1", sound ? 1 : 0);
			intent.putExtra("com.dorvezo.biaobai.broadcast_param_arg2", 1);
			BiaoBaiApplication.getContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送广播 显示提示的toast
	 */
	public static void sendShowToastBroadcast(String toast, boolean isDialog){
		// Empty text sends nothing.
		if (!TextUtils.isEmpty(toast)){
			Intent intent = new Intent("com.dorvezo.biaobai.show_toast_msg_broadcast");
			intent.putExtra("com.dorvezo.biaobai.show_toast_msg_broadcast_info", toast);
			intent.putExtra("com.dorvezo.biaobai.show_toast_msg_broadcast_dialog", isDialog);
			BiaoBaiApplication.getContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送广播 更新好友信息
	 * @param sessionId
	 * @param byname
	 * @param serNick
	 */
	public static void sendUpdateFriendByNameBroadcast(String sessionId, String byname, String serNick){
		// Needs a session id; byname and serNick are sent as given, even when null.
		if (!TextUtils.isEmpty(sessionId)){
			Intent intent = new Intent("com.dorvezo.biaobai.update_friend_byname_broadcast");
			intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_session_id", sessionId);
			intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_byname", byname);
			intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_ser_nick", serNick);
			BiaoBaiApplication.getContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送广播 清空聊天信息
	 * @param sessionId
	 */
	public static void sendClearChatMsgBroadcast(String sessionId){
		// The session id goes under an extra key equal to the action string.
		if (!TextUtils.isEmpty(sessionId)){
			Intent intent = new Intent("com.dorvezo.biaobai.clear_chat_msg_broadcast");
			intent.putExtra("com.dorvezo.biaobai.clear_chat_msg_broadcast", sessionId);
			BiaoBaiApplication.getContext().sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送广播 刷新小红点
	 * @param context
	 * @return
	 */
	public static boolean sendMenuRedPointBroadcast(Context context){
		// Unlike the other helpers it uses the caller's context; it returns false only for a null
		// context, and true once sent.
		if (context == null) return false;
		
		Intent intent = new Intent("com.dorvezo.biaobai.update_main_menu_red_point_broadcast");
		context.sendBroadcast(intent);
		return true;
	}
	
	/**
	 * 发送广播 更新新朋友列表
	 * @param reset
	 */
	public static void sendUpdateNewFriendListBroadcast(boolean reset){
		// reset travels as 1 or 0.
		Intent intent = new Intent("com.dorvezo.biaobai.update_new_friend_list_broadcast");
		intent.putExtra("com.dorvezo.biaobai.update_new_friend_list_broadcast_reset", reset ? 1 : 0);
		BiaoBaiApplication.getContext().sendBroadcast(intent);
	}
	
	/**
	 * Each receiver is built with this activity, registered under its action in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver quanConfigReceiver = new SyncReceiver(this);
	
	private BroadcastReceiver lastChatInfoReceiver = new SessionReceiver(this);
		
	private BroadcastReceiver toastReceiver = new ToastReceiver(this);
	
	private BroadcastReceiver friendByNameReceiver = new FriendBynameReceiver(this);
	
	private BroadcastReceiver clearChatReceiver = new ClearChatReceiver(this);

	/**
	 * 刷新菜单的小红点
	 */
	private BroadcastReceiver menuRedPointReceiver = new FriendListReloadReceiver(this);
	
	/**
	 * 更新新朋友列表
	 */
	private BroadcastReceiver newFriendListReceiver = new NewFriendListReceiver(this);
	
	private final BroadcastReceiver chatMsgUploadReceiver = new ChatUploadReceiver(this);
	
	/**
	 * Listener for the nick update request sent from message 382.
	 */
	private SessionCallback highPriorityCallback = new ResponseCallback(this);

	/**
	 * Given to the pager adapter for its first tab.
	 */
	private View.OnClickListener firstTabListener = new FirstTabClickListener(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Dropping the fragment references makes late messages fail the all-fragments check in
		// handleLoginMessage.
		if (pagerAdapter != null){
			pagerAdapter.msgFragment = null;
			pagerAdapter.friendFragment = null;
			pagerAdapter.meFragment = null;
			pagerAdapter.quanFragment = null;
		}
		
		// Tasks are stopped or flagged cancelled, then released; threads are never interrupted
		// here, so running work relies on these flags.
		if (syncTask != null) {
			syncTask.stop();
			syncTask = null;
		}
		
		if (pollTask != null){
			pollTask.cancelled = true;
			pollTask = null;
		}
		
		if (pushTask != null) {
			pushTask.cancelled = true;
			pushTask = null;
		}
		
		GuideDialog.clearInstance();
		
		// Clears the launcher flag so the main tab can be launched again.
		ActivityLauncher.mainTabLaunching = false;
		
		DeviceHelper.unregisterActionReceiver(newFriendListReceiver);
		
		DeviceHelper.unregisterActionReceiver(menuRedPointReceiver);
		
		DeviceHelper.unregisterActionReceiver(friendByNameReceiver);
		
		DeviceHelper.unregisterActionReceiver(toastReceiver);
		
		DeviceHelper.unregisterActionReceiver(lastChatInfoReceiver);
		
		DeviceHelper.unregisterActionReceiver(quanConfigReceiver);
		
		DeviceHelper.unregisterActionReceiver(clearChatReceiver);
		
		DeviceHelper.unregisterActionReceiver(chatMsgUploadReceiver);
		
		DeviceHelper.unregisterActionReceiver(openMainReceiver);
		
		ChatReadSyncer.requestStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState stops FragmentActivity from restoring saved
		// fragments; the selected tab returns through onRestoreInstanceState instead.
		super.onCreate(null);
		if (DeviceInfo.sdkVersion >= 11){
			animOffset = 150;
		}
		else {
			animOffset = 0;	
		}
		
		addTitleAction();
		
		// Content stays hidden until showMainTabs.
		contentContainer.setVisibility(View.GONE);
		viewPager = (ViewPager)findViewById(R.id.sub_tab_view_pager);
		pagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, viewPager, messageHandler, firstTabListener);
		
		hideBackIcon();
		enableDoubleBackExit();
		showRightIcon();
		
		loadView = (RoundLoadView)findViewById(R.id.round_loading_view);
		hideLoadingView();
		
		retryView = findViewById(R.id.main_tab_menu_title_base_layout);
		retryView.setOnClickListener(new MessageAddClickListener(this));
		
		DeviceHelper.registerActionReceiver(newFriendListReceiver, "com.dorvezo.biaobai.update_new_friend_list_broadcast");
		
		// 刷新菜单的小红点
		DeviceHelper.registerActionReceiver(menuRedPointReceiver, "com.dorvezo.biaobai.update_main_menu_red_point_broadcast");
		
		DeviceHelper.registerActionReceiver(friendByNameReceiver, "com.dorvezo.biaobai.update_friend_byname_broadcast");
		
		DeviceHelper.registerActionReceiver(toastReceiver, "com.dorvezo.biaobai.show_toast_msg_broadcast");
		
		DeviceHelper.registerActionReceiver(lastChatInfoReceiver, "com.dorvezo.biaobai.last_chat_info_update_broadcast");
		
		DeviceHelper.registerActionReceiver(quanConfigReceiver, "com.dorvezo.biaobai.broadcast_update_xiu_xiao_quan_coonfig");
		
		DeviceHelper.registerActionReceiver(clearChatReceiver, "com.dorvezo.biaobai.clear_chat_msg_broadcast");
		
		DeviceHelper.registerActionReceiver(chatMsgUploadReceiver, "com.dorvezo.biaobai.broadcast_chat_msg_upload");
		
		DeviceHelper.registerActionReceiver(openMainReceiver, "com.dorvezo.biaobai.broadcast_open_main_activity");
		
		if (contentContainer != null){
			contentContainer.setVisibility(View.GONE);
		}
		
		// pushTask is created only here, and updateLoadingState starts nothing without it.
		if (pushTask == null){
			pushTask = new SessionSyncer();
		}
		
		// If the one-time flag is already set the loading view is hidden, otherwise it is shown;
		// either path starts the session sync thread.
		if (TypeJsonDao.isOneTimeFlagSet()){
			updateLoadingState(false);
		}
		else {
			updateLoadingState(true);
		}
						
		// The first network check runs 3 s after creation.
		scheduleHintCheck();
				
		DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.reinit_push_broadcast");
		
		if (pagerAdapter != null){
			pagerAdapter.updateMeRedDot();
		}
		
		PushRegistry.register("main_tab_msg_begin");
	}
	
	private SessionListFragment getFirstPage(){
		return pagerAdapter == null ? null : pagerAdapter.msgFragment;
	}
	
	private FriendListFragment getSecondPage(){
		return pagerAdapter == null ? null : pagerAdapter.friendFragment;
	}
	
	private void scheduleHintCheck(){
		if (retryView != null){
			// Posts NetworkCheckRunnable 3000 ms later; called from onCreate and from every
			// onResume.
			retryView.postDelayed(new NetworkCheckRunnable(this), 3000);
		}
	}
	
	private void updateLoadingState(boolean progress) {
		// Nothing happens, the sync included, until both pushTask and loadView are set. A second
		// thread is not started while syncThread is still set, and a start failure is dropped
		// silently.
		if (pushTask != null && loadView != null){
			if (progress){
				resetLoading();
				loadView.show();
			}
			else {
				loadView.hide();
				resetLoading();
			}
			
			SessionSyncer syncer = pushTask;
			Handler handler = messageHandler;
			if (syncer.syncThread == null && handler != null){
				try {
					syncer.handler = handler;
					syncer.syncThread = new Thread(syncer.syncRunnable);
					syncer.syncThread.start();
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	@Override
	protected final void onLeftClicked(){
		// Scrolls the session list to the top and refreshes friends; reloadAfterLogin reuses this.
		if (pagerAdapter != null){
			if (pagerAdapter.msgFragment != null){
				pagerAdapter.msgFragment.scrollToTop();
			}
			
			if (pagerAdapter.friendFragment != null){
				pagerAdapter.friendFragment.scrollToTopAndRefresh();
			}
		}
	}
	
	@Override
	protected final void onLogout() {
		// Logout opens the guide and closes this screen.
		ActivityLauncher.openGuide(null);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key on tab 0 opens the add-contact menu; the key still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU && pagerAdapter != null){
			if (pagerAdapter.currentTab == 0){
				AddContactMenuDialog.showAddContactMenu(this);
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void hideLoadingView(){
		if (loadView != null){
			loadView.hide();
		}
		
		// resetLoading runs even when loadView is null.
		resetLoading();
	}

	@Override
	protected final void onLoginResult(int code) {
		// Code 41 shows an error toast and 42 an error dialog, both ending loading. Code 40
		// refreshes the pages and starts unread sync only if loading was not showing, which is
		// measured before refreshPages.
		if (code == 41){
			ToastUtils.showToast(R.string.error_5);
			resetLoading();
		}
		else if (code == 42) {
			resetLoading();
			ActionDialog.createSingle(this, R.string.error_19, null).show();
		}
		else if (code == 40) {
			boolean scrollTop = loadView == null ? true : !loadView.isShowing();
			
			refreshPages();
			
			if (scrollTop) {
				startSyncTask();
			}
		}
	}
	
	private void startSyncTask(){
		// Requires the one-time flag. The running flag stops a second thread, and the result
		// fields are cleared before each run so values from the previous run don't remain.
		if (TypeJsonDao.isOneTimeFlagSet()){
			if (syncTask == null){
				syncTask = new UnreadSyncTask();
			}
			
			UnreadSyncTask task = syncTask;
			Handler handler = messageHandler;
			if (handler != null && !task.running){
				task.running = true;
				task.handler = handler;
				task.cancelled = false;
				task.finished = false;
				task.result = null;
				task.failed = false;
				try {
					task.thread = new Thread(task.runnable);
					task.thread.start();
				}
				catch (Exception e) {
					e.toString();
				}
			}
		}
	}
	
	private void refreshPages() {
		// Does nothing before onCreate sets the adapter, container and load view.
		if (pagerAdapter == null || contentContainer == null || loadView == null) return;
		
		if (getFirstPage() != null) getFirstPage().resetList();
		
		if (getSecondPage() != null) {
			getSecondPage().resetFilters();
			getSecondPage().reloadList();
		}
		
		pagerAdapter.updateTitle();
		pagerAdapter.updateMsgBadge();
		
		// While loading still shows, the bar jumps to 100 and InitViewsRunnable runs 3 s later;
		// otherwise the tabs show at once and a tab check follows.
		if (loadView != null && loadView.isShowing()){
			setLoadSchedule(100);
			loadView.postDelayed(new InitViewsRunnable(MainTabActivity.this), 3000);
		}
		else {
			showMainTabs();
			scheduleTabCheck();
		}
	}
	
	void scheduleTabCheck(){
		if (contentContainer != null){
			// Runs RefreshRunnable after 1000 ms; used after the tabs show, on resume and for
			// message 410.
			contentContainer.postDelayed(new RefreshRunnable(MainTabActivity.this), 1000);
		}
	}
	
	/**
	 * 展示主界面
	 */
	void showMainTabs() {
		contentContainer.setVisibility(View.VISIBLE);
		hideLoadingView();
		
		// The upgrade dialog runnable is posted 1 s later, only when UpgradeManager asks for it
		// and only on the first reveal.
		if (retryView != null && !guideShown) {
			guideShown = true;
			if (UpgradeManager.shouldShowUpgradeDialog()) {
				retryView.postDelayed(new ServiceStartRunnable(MainTabActivity.this), 1000);
			}
		}
	}
	
	
	private void reloadAfterLogin(boolean clearPage) {
		// clearPage reloads the session manager before the refresh and scrolls the lists to the
		// top after it.
		if (clearPage){
			MainTabSessionManager.getInstance().reload();
		}
		refreshPages();
		if (clearPage){
			onLeftClicked();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each fragment that exists is refreshed, then the current tab is selected again.
		if (pagerAdapter != null) {
			if (pagerAdapter.msgFragment != null) {
				pagerAdapter.msgFragment.refresh();
				pagerAdapter.updateMsgBadge();
			}
			
			if (pagerAdapter.friendFragment != null) {
				pagerAdapter.friendFragment.reloadList();
			}
			
			if (pagerAdapter.quanFragment != null){
				pagerAdapter.quanFragment.updateFeedCount();
			}
			
			pagerAdapter.selectTab(pagerAdapter.currentTab, false);
		}
		
		scheduleHintCheck();
		
		if (TypeJsonDao.isOneTimeFlagSet()){
			// Key 21_ plus the phone holds a millisecond time as text, and a missing or empty
			// value reads as 0 and skips the check. Once at least AppCacheConfig.refreshIntervalMs
			// has passed, unread sync and push reinit run again; for example, stored 1,000,000
			// with an interval of 600,000 re-syncs from 1,600,000 onward.
			String key = "21_" + LoginManager.getPhone();
			TypeJsonEntity flagEntity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
			long getTime = ((flagEntity == null || TextUtils.isEmpty(flagEntity.value)) ? 0 : Long.parseLong(flagEntity.value));

			if (getTime != 0){
				long curTime = System.currentTimeMillis();
				long cut = (curTime - getTime);
				String info = "onResume getTime=" + getTime + " curTime=" + curTime + " cut=" + cut + " mtv="
						+ AppCacheConfig.refreshIntervalMs;

				if (cut >= AppCacheConfig.refreshIntervalMs){
					// 同步数据
					startSyncTask();
					
					DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.reinit_push_broadcast");
				}
			}
		}
		
		// Once the flag is set, every resume schedules a tab check.
		if (TypeJsonDao.isOneTimeFlagSet()){
			scheduleTabCheck();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (pagerAdapter != null) {
			// Saves the current tab under mPageSelected for onRestoreInstanceState.
			outState.putInt("mPageSelected", pagerAdapter.currentTab);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (pagerAdapter != null) {
			// currentTab is set to -1 before the saved tab is selected; if the key is absent, tab
			// 0 is selected.
			pagerAdapter.currentTab = -1;
			pagerAdapter.selectTab(savedInstanceState.getInt("mPageSelected", 0), false);
		}
	}
	
	private void showShareDialog(String nick){
		// An empty nick falls back to the local one from settings; the input dialog reports back
		// through messageHandler.
		if (TextUtils.isEmpty(nick)){
			nick = new SettingConfig(false, true).getNick();
		}
		
		new TextInputDialog(MainTabActivity.this, messageHandler, nick).show();
	}
	
	private ShareBiz1Param getSavedShareParam(){
		// Reads the share request stored as JSON under 43_ plus the uid; missing, empty or
		// unparsable JSON gives null.
		ShareBiz1Param result = null;
		
		String key = "43_" + LoginManager.getUid();
		TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
		String json = entity == null ? null : entity.value;
		
		if (!TextUtils.isEmpty(json)){
			try {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				result = (ShareBiz1Param) gson.fromJson(json, new ShareBiz1ParamType(this).getType());
			}
			catch (Exception e) {
			}
		}
		
		return result;
	}

	public final void checkPendingShare() {
		// Skipped while a share dialog is showing or when logged out.
		if (shareDialog != null && shareDialog.isShowing()) return;
		if (!LoginManager.isLoggedIn()) return;
		
		UserEntity user = UserDao.getUserEntity(BiaoBaiApplication.getContext());
		shareParam = getSavedShareParam();
		
		// A stored request wins; only without one is the clipboard parsed.
		if (shareParam == null){	
			shareParam = ShareCommon.getShareBiz1Param(DeviceHelper.readClipboard());
		}
		
		// A request needs both a name and a phone, and sharing to your own phone is dropped.
		if (shareParam != null && !TextUtils.isEmpty(shareParam.name) && !TextUtils.isEmpty(shareParam.phone)){
			// 分享给自己直接退出
			if (shareParam.phone.equals(user.phone)){
				shareParam = null;
				return;
			}				

			// 检测是否分享给好友
			FriendEntity friend = FriendTable.getFriendByPhoneMd5(BiaoBaiApplication.getContext(), user.uid, FileMd5Utils.getMd5(shareParam.phone), user.uid);
			
			// 如果已经是好友了 直接打开对话
			if (friend != null){
				// For an existing friend the chat opens, the clipboard is emptied and
				// setLoginScopedValue(null) is called, so the clipboard no longer holds the
				// request.
				ActivityLauncher.openFriendChat(friend.session_id, false, 0);
				shareParam = null;
				
				DeviceHelper.copyToClipboard("");
				TypeJsonDao.setLoginScopedValue(null);
			}
			// 如果还不是好友
			else {
				// Otherwise the shared contact is upserted into the phone table with an index key
				// made from the name, and the send dialog opens; shareParam is kept for that
				// dialog.
				PhoneEntity entity = new PhoneEntity();
				entity.friend_phone_book_name = shareParam.name;
				entity.friend_phone_book_name_pinyin = DeviceHelper.lookupIndexKey(entity.friend_phone_book_name);
				entity.friend_ys_phone = shareParam.phone;
				entity.my_uid = user.uid;
				
				PhoneTable.upsert(entity);
				
				shareDialog = new ShareSendDialog(this, shareParam);
				shareDialog.show();
			}
		}
	}
}
