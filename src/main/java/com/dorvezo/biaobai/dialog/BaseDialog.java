/*
 * Base for the app's dialogs: measures the usable screen size at construction and ties each dialog
 * to a login broadcast. onCreate registers the receiver for the user-login action, and dismiss
 * unregisters it. The receiver turns each broadcast into a Message for the handler, which closes
 * the dialog when the message type is 7. Subclasses size their windows from screenWidth and
 * screenHeight.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.c.util.DeviceHelper;

/**
 * @brief 所有窗口的基类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseDialog extends AlertDialog {
	//***********************************************************************************************************
	// 成员变量
	//***********************************************************************************************************
	protected int										screenWidth = 0;
	/**
	 * Both stay 0 when construction gets a null context; screenHeight excludes the status bar when
	 * its height could be read.
	 */
	protected int										screenHeight = 0;
	
	protected BroadcastReceiver							loginReceiver = new LoginBroadcastReceiver(this);
	
	protected Handler									handler = new BaseDialogHandler(this);

	//***********************************************************************************************************
	// 构造函数
	//***********************************************************************************************************
	public BaseDialog(Context context) {
		// 基类构建
		super(context, R.style.transparent_dialog);
		
		// 初始化屏幕大小
		initScreenSize(context);
	} // end BaseDialog(Context)
	
	/**
	 * The flag value is never read; the byte parameter only selects this constructor, which skips
	 * the transparent_dialog style.
	 */
	public BaseDialog(Context context, byte flag) {
		// 基类构建
		super(context);
		
		// 初始化屏幕大小
		initScreenSize(context);
	} // end BaseDialog(Context, byte)

	private void initScreenSize(Context context) {
		// 初始化屏幕大小
		if(null != context) {
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			
			windowManager.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			
			// 减去状态栏高度
			try {
	    		Resources resources = BiaoBaiApplication.getContext().getResources();
	    		int statusBarHeightId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
	    		int statusBarHeight = Resources.getSystem().getDimensionPixelSize(statusBarHeightId);
	    		
	    		// Subtracts only a positive height smaller than the screen; for example, a
	    		// 1920-pixel display with a 72-pixel bar leaves 1848. On any exception the full
	    		// display height is kept.
	    		if(statusBarHeight > 0 && statusBarHeight < screenHeight) {
	    			screenHeight -= statusBarHeight;
	    		}
	    	} catch(Exception e) {
	    	}
		}
	} // end initScreenSize(Context)
	
	//***********************************************************************************************************
	// 从父类继承下来的函数
	//***********************************************************************************************************
	/**
	 * @brief 关闭
	 */
	protected final void dismissDialog() {
		this.dismiss();
	} // end dismissDialog()
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// 基类调用
        super.onCreate(savedInstanceState);
        
		// 消息注册
		DeviceHelper.registerActionReceiver(loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
    } // end onCreate(Bundle)
	
	/**
	 * Unregisters after the base dismiss, pairing with the registration in onCreate.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		
		// 消息注销
		DeviceHelper.unregisterActionReceiver(loginReceiver);
	}
}
