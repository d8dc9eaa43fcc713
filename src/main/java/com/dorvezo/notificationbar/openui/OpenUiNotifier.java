/*
 * Posts a notification that, when tapped, broadcasts an intent to the app's notification receiver.
 * The intent carries type 4 plus the entity's open type and two arguments, so the receiver can
 * open the matching screen. show and cancelNotification share one id taken from the hash of a
 * fixed string. Because of that, each new notification replaces the last one, and cancel removes
 * it.
 */
package com.dorvezo.notificationbar.openui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.entity.openui.OpenUiEntity;
import com.dorvezo.notificationbar.NotificationBase;

/**
 * 通知栏打开特定界面消息类
 * 
 */
public final class OpenUiNotifier extends NotificationBase
{
	public OpenUiNotifier(final Context context) 
	{
		super(context);
	}

	/**
	 * 创建打开 UI 通知
	 * @param openUiEntity
	 */
	public final void show(final OpenUiEntity openUiEntity)
	{
		if(openUiEntity==null)
		{
			return;
		}
		
    	// String.hashCode of a constant is the same on every run, so show and cancelNotification
    	// compute the same id.
    	final int id = "com.dorvezo.biaobai.openui.notification".hashCode(); 
    	// 通知类型：打开界面
    	final int type = 4;
		Notification notification = null;
		if (context != null && notificationManager != null)
		{
			notification = createNotification(id, 
											  type, 
											  openUiEntity.info,
											  BiaoBaiApplication.getContext().getString(R.string.infomation_277));
			final Intent intent = new Intent("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
			// Type 4 and these three extra keys must match the ones NotificationReceiver reads
			// back.
			intent.putExtra("com.dorvezo.biaobai.notification_type", type);
			
			intent.putExtra("DoOpenUiNotificationReceiver.open_ui_type",openUiEntity.type);
			intent.putExtra("DoOpenUiNotificationReceiver.open_ui_arg_1",openUiEntity.arg1);
			intent.putExtra("DoOpenUiNotificationReceiver.open_ui_arg_2",openUiEntity.arg2);
			if (notification != null)
			{
				// FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of any
				// earlier pending intent, so a tap uses the latest entity.
				notification.contentIntent = PendingIntent.getBroadcast(context, 
																	 	id, 
																	 	intent, 
																	 	PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}

		// Nothing is posted if the context or manager was missing or createNotification returned
		// null.
		if (notification != null)
		{
			notificationManager.notify(id, notification);
		}
	}
	
	/**
	 * 清掉打开通知
	 */
	public static void cancelNotification()
	{
		final NotificationManager notificationManager = (NotificationManager) BiaoBaiApplication.getContext()
																.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel("com.dorvezo.biaobai.openui.notification".hashCode());
	}
}
