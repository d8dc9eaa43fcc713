/*
 * Manages push registration and incoming push handling through a process-wide instance.
 * Construction registers two broadcast receivers and starts a worker thread running
 * RegisterPushTask, which repeatedly calls bindPushToServer until LoginManager reports
 * registration enabled. The push SDK's register callback stores the device token through
 * bindRegistrationId; that method clears the user's reg_push flag when the token has changed and
 * restarts the worker. Text messages go to pushMessage, which hands them to PushProcessor's
 * background looper. handler runs on the main looper and is shared with the receivers, whose
 * messages drive restarts and SDK re-registration.
 */
package com.dorvezo.biaobai.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.config.AppCacheConfig;
import com.app.cache.OtherCache;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.DeviceHelper;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 信鸽PUSH注册服务
 */
@SuppressLint("HandlerLeak")
public final class PushManager {
	/**
	 * Created lazily by getInstance. The constructor is public, so each direct construction also
	 * registers receivers and may start a thread.
	 */
	private static PushManager instance = null;
	
	/**
	 * Non-null while a RegisterPushTask thread is running. The task sets it back to null when it
	 * ends, which lets startRegisterThread start another worker.
	 */
	Thread workerThread = null;
	// push处理
	private PushProcessor processor = new PushProcessor();

	/**
	 * 登录状态监听
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);

	/**
	 * 重新初始化push监听
	 */
	private BroadcastReceiver reinitReceiver = new ReinitPushReceiver(this);
	
	public static PushManager getInstance() {
		if(instance == null) {
			instance = new PushManager();
		}
		return instance;
	}
	
	/**
	 * 消息处理器
	 */
	final Handler handler = new PushManagerHandler(this, Looper.getMainLooper());
	
	private Runnable registerTask = new RegisterPushTask(this);
	
	public PushManager() {
		// Field initializers, including handler and registerTask, have already run here, so the
		// receivers and the worker can use them right away.
		DeviceHelper.registerActionReceiver(loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
		DeviceHelper.registerActionReceiver(reinitReceiver, "com.dorvezo.biaobai.reinit_push_broadcast");
		
		// 开启注册流程
		startRegisterThread();
	}
	
	/**
	 * 注册PUSH服务
	 */
	public static void registerPushService(){
		// Exceptions from the SDK are caught and ignored; registration can be retried by a reinit
		// broadcast, which reaches here through message 110.
		try {
			XGPushConfig.enableDebug(BiaoBaiApplication.getContext(), AppCacheConfig.DEBUG);
			XGPushManager.registerPush(BiaoBaiApplication.getContext());
			// The app's version code string is set as a push tag.
			XGPushManager.setTag(BiaoBaiApplication.getContext(), DeviceHelper.getVersionCodeString(BiaoBaiApplication.getContext()));
		} catch (Exception e) {
		}
	}

	/**
	 * 绑定第三方的pushid到服务器，此函数耗时，不能在主线程调用，因为底层使用了同步请求
	 */
	public static void bindPushToServer() {
		// Called from the worker thread, because the synchronous HTTP request below blocks its
		// caller.
		final String pushId = TypeJsonDao.getValueSixteen();
		// 如果本地没有pushid，则返回
		if(TextUtils.isEmpty(pushId)) {
			return;
		}
		
		// 获得用户信息
		UserEntity user = UserDao.getUserEntity(BiaoBaiApplication.getContext());
		// Binding waits for a logged-in user; the worker loop calls again after its sleep
		// interval.
		if (user == null || !user.isLogin()) {
			return;
		}
		
		// 用户已经登录了
		if (!TextUtils.isEmpty(pushId)) {
			// 有网络
			if (Downloader.isNetworkAvailable()) {
				// 判断锁文件是否存在
				OtherCache.getInstance();
				// The lock file marks a bind request in progress, so any other caller skips this
				// round while it exists.
				final boolean get = OtherCache.hasLockFile();

				// 没有锁文件
				if (!get) {
					// 防止重复提交
					if (!user.reg_push) {
						// A true reg_push means this user's push id is already bound;
						// bindRegistrationId resets it when the token changes.
						OtherCache.getInstance();
						// lock
						OtherCache.createLockFile();
						
						Map<String, String> mHttpArgs=new HashMap<String, String>();
						mHttpArgs.put("pushid", pushId);
						// Synchronous request that sends the stored id as the pushid argument.
						HttpResult result = HttpHelper.getSync(BiaoBaiApplication.getContext(), "http://api.service.example/an/push/register?sv=1&", mHttpArgs);
						if (result != null && result.isSuccess()) {
							// 标记push已经绑定
							user.reg_push = true;
							// The flag is persisted so later rounds skip the request; on failure
							// it stays false and the next loop iteration retries.
							UserDao.saveUserData(BiaoBaiApplication.getContext(), user);
							
							// unlock
							OtherCache.getInstance();
							// The lock is removed on both success and failure so that a later
							// round can send again.
							OtherCache.deleteLockFile();

							String ok = "信鸽绑定成功，绑定ID：" + pushId + " 绑定手机："
									+ user.phone;
						} else {
							// unlock
							OtherCache.getInstance();
							OtherCache.deleteLockFile();

							String err = "信鸽绑定失败，绑定ID：" + pushId + " 绑定手机："
									+ user.phone;
						}
					} else {
						String ok = "信鸽已经绑定过了(3)，绑定ID：" + pushId + " 绑定手机："
								+ user.phone;
					}
				}
			}
		}
	}
	
	/**
	 * 开启注册线程
	 */
	final void startRegisterThread() {
		// 如果没有注册成功，而且没有线程，开启线程
		if (!LoginManager.isRegPushEnabled()
				&& workerThread == null) {
			// At most one worker at a time: nothing starts while registration is enabled or
			// workerThread is still set.
			try {
				workerThread = new Thread(registerTask);
				workerThread.start();
			} catch (Exception e) {
				e.toString();
			}
		}
	}
	
	/**
	 * 绑定push信息
	 */
	public final void bindRegistrationId(final String appId){
		/** 格式效验 */
		if(TextUtils.isEmpty(appId)){
			return;
		}
		
		/** 本地pushid */
		String localPushId = TypeJsonDao.getValueSixteen();
		/** 存入pushid */
		if(!TextUtils.isEmpty(appId)){
			TypeJsonEntity push = new TypeJsonEntity();
			push.key = "16";
			push.value = appId;
			TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), push);	
		}
		
		String ok = "信鸽要过来绑定了！绑定ID：" + appId;

		/** 查询push注册状态 */
		UserEntity user = UserDao.getUserEntity(BiaoBaiApplication.getContext());
		// Without a stored user, the token is saved but no bind is started here.
		if(user != null) {
			/** appId变了，需重新绑定 */
			if(!appId.equals(localPushId)) {
				user.reg_push = false;
				UserDao.saveUserData(BiaoBaiApplication.getContext(), user);
			}
			
			/** 已经绑定过了，直接返回 */
			if(user.reg_push) {
				String error = "信鸽已经绑定过了(1)，绑定ID：" + localPushId + " 绑定手机：" + user.phone;
			} else {
				startRegisterThread();
			}
		}
	}
	
	/**
	 * 处理推送信息
	 * 
	 * @param messageString 推送消息
	 */
	public final void pushMessage(String messageString) {
		// 预防空指针
		if(processor == null) {
			// Recreating the processor also starts a new processing thread in its constructor.
			processor = new PushProcessor();
		}

		PushProcessor current = processor;
		if (!TextUtils.isEmpty(messageString) && current.thread != null) {
			try {
				if (!current.thread.isAlive()) {
					current.thread.start();
				}
				// 交给push线程的Handler处理
				if (current.handler != null) {
					Message message = new Message();
					// what 1 is the only code PushMessageHandler acts on.
					message.what = 1;
					message.obj = messageString;
					current.handler.sendMessage(message);
				}
			} catch (Exception e) {
			}
		}
	}
}
