/*
 * Handles taps on the app's notifications, which arrive as one broadcast action whose integer type
 * extra picks the handler. Type 1 opens a friend chat and clears its notification. Type 2, and
 * type 3 with progress -999, start the upgrade download. Type 4 clears the open-UI notification
 * and opens the screen named by its open type. If the service instance does not yet exist, the
 * receiver only starts the service and returns.
 */
package com.dorvezo.notificationbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.bbservice.BiaoBaiService;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.notificationbar.ProgressNotification;
import com.dorvezo.notificationbar.UpgradeNotification;
import com.dorvezo.notificationbar.chat.ChatNotification;
import com.dorvezo.notificationbar.openui.OpenUiNotifier;
import com.dorvezo.util.ToastUtils;

/**
 * 处理与通知栏点击相关的事件
 */
public class NotificationReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	    if(context == null || intent == null)
	    {
	    	return;
	    }
	    
	    // This broadcast is not handled once the service is started; only a later tap is
	    // processed.
	    if (BiaoBaiService.getInstance() == null)
	    {  
	    	BiaoBaiService.startService(context);
	        return;  
	    }
	    
		final String action = intent.getAction(); 
		if(TextUtils.isEmpty(action))
		{
			return;
		}
		
		final String actionLog = "onReceive action = " + action;
		
	    final boolean isBiaoBaiAction = action.equals("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");

	    if (!isBiaoBaiAction)
	        return;

		// A missing type defaults to 0 and is ignored, as are negative values.
		final int type = intent.getIntExtra("com.dorvezo.biaobai.notification_type", 0);
		
		if(type <= 0)
		{
			return;
		}
		
		// 1：好友消息，2：下载，3：升级，4：打开界面
		if(type == 1)
		{
			try
			{
				// f1 holds the id used both to open the chat and to cancel that friend's
				// notification.
				final String openId = intent.getStringExtra("f1");
				ActivityLauncher.openTransparentFriendChat(openId);
				ChatNotification.cancelNotification(openId, context);
			}
			catch (Exception e) 
			{
				Log.e("NotificationReceiver", actionLog, e);
			}
		}
		else if(type == 2)
		{
			showMainTabMessage();
		}
		else if(type == 3)
		{
			final int progress = intent.getIntExtra("com.dorvezo.biaobai.notification_biao_bai_bc_progress", 0);
			// Only -999 starts the download and clears the progress notification; any other
			// progress value ignores the tap.
			if(progress == -999)
			{
				showMainTabMessage();
				ProgressNotification.cancelDownloadProgress();
			}
		}
		else if(type == 4)
		{
			final int openUiType = intent.getIntExtra("DoOpenUiNotificationReceiver.open_ui_type", 0);
			final String arg1 = intent.getStringExtra("DoOpenUiNotificationReceiver.open_ui_arg_1");
			final String arg2 = intent.getStringExtra("DoOpenUiNotificationReceiver.open_ui_arg_2");
			// The notification is cleared before the arguments are checked, so it is removed even
			// when missing arguments open nothing.
			OpenUiNotifier.cancelNotification();
			// 2：评论列表，3：网页，4：好友动态，其他：主界面
			if(openUiType == 2)
			{
				if (!TextUtils.isEmpty(arg1))
				{
					ActivityLauncher.openCommentList(arg1, false);
				}
			}
			else if(openUiType == 3)
			{
				// The web view needs both arguments; if either is empty, nothing opens.
				if (!TextUtils.isEmpty(arg1)
						&& !TextUtils.isEmpty(arg2))
				{
					ActivityLauncher.openWebView(arg1,arg2);
				}
			}
			else if(openUiType == 4)
			{
				ActivityLauncher.openFriendStream();
			}
			else
			{
				// Unknown open types, including the default 0, fall back to the main tab.
				ActivityLauncher.openMainTabWithTransition(null, true);
			}
		}
	}
	
	private static void showMainTabMessage() 
	{
		// Starts the upgrade download, clears the upgrade notification, then shows the message
		// both as a toast and through a broadcast to the main tab.
		UpgradeManager.getInstance(null).startDownload();
		UpgradeNotification.cancelUpgradeNotification(BiaoBaiApplication.getContext());
		final Resources res = BiaoBaiApplication.getContext().getResources();
		final String message = res.getString(R.string.infomation_215);
		ToastUtils.showToastWithDuration(message, Toast.LENGTH_SHORT);
		MainTabActivity.sendShowToastBroadcast(message, false);
	}
}
