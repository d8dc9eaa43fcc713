/*
 * Root activity that forces an RGBA_8888 window format while started and reports page and
 * lifecycle events to the analytics agents once the application is initialized. It also runs a
 * daily check-in on each creation and can turn the back key into a press-twice-to-exit gesture.
 * The window format saved in onStart is restored in onStop, and pageStart and pageEnd are paired
 * across onResume and onPause using getPageName.
 */
package com.dorvezo.biaobai.activity.base;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Window;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.bbservice.task.DailyCheckInService;
import com.dorvezo.util.ToastUtils;
import com.stats.agent.EventTracker;
import com.testin.agent.TestinAgent;

/**
 * 高质量的Activity
 * 
 */
public abstract class HightQualityActivity extends Activity 
{
	/**
	 * Window format seen at onStart; onStop restores it when the current format differs.
	 */
	private int originalFormat;
	
	/**
	 * 上一次按下返回键时的系统时间
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * 是否启用双击返回退出功能
	 */
	protected boolean doubleBackExitEnabled = false;
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Window window = getWindow();
		originalFormat = window.getAttributes().format;
		if (originalFormat != PixelFormat.RGBA_8888)
		{
			window.setFormat(PixelFormat.RGBA_8888);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Window window = getWindow();
		if (originalFormat != window.getAttributes().format)
		{
			window.setFormat(originalFormat);
		}
		
		try
		{
			// Agent calls run only after the application reports itself initialized, and any
			// exception from them is swallowed so the lifecycle callback still completes.
			if (BiaoBaiApplication.initialized)
			{
				TestinAgent.onStop(this);
			}
		} catch (Exception e)
		{

		}
	}

	@Override
    protected void onResume() 
    {
    	super.onResume();
    	try
    	{
    		if (BiaoBaiApplication.initialized)
    		{
		    	TestinAgent.onResume(this);
		    	EventTracker.pageStart(getPageName());
		    	EventTracker.resume(this);
    		}
    	}
    	catch (Exception e)
    	{
    		
    	}
    }
	
    @Override
	protected void onPause() 
    {
		super.onPause();
		try
		{
			if (BiaoBaiApplication.initialized)
			{
				EventTracker.pageEnd(getPageName());
				EventTracker.pause(this);
			}
		}
    	catch (Exception e)
    	{
    		
    	}
    	
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	// Analytics setup runs before super.onCreate, ahead of the agent calls in onResume.
    	BiaoBaiApplication.initAnalytics(true);
    	
    	super.onCreate(savedInstanceState);
    	
    	DailyCheckInService.checkIn();
    }
    
    /**
     * 开启双击返回退出功能
     */
    protected final void enableDoubleBackExit()
    {
    	doubleBackExitEnabled = true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	//双击退出
		boolean consumed = false;
		
		if (doubleBackExitEnabled && (keyCode == KeyEvent.KEYCODE_BACK))
		{
			consumed = true;
			
			if (KeyEvent.KEYCODE_BACK == keyCode)
			{
				// A second press within 2000 ms of the first finishes the activity. For example, a
				// press at 10000 ms records the time and shows the tip. A press at 11500 ms (1500
				// apart) then finishes and resets to 0, while one at 12500 ms (2500 apart) would
				// re-arm with a new time and tip instead.
				if (lastBackPressTime > 0 && SystemClock.uptimeMillis() - lastBackPressTime <= 2000)
				{
					finish();
					lastBackPressTime = 0;
				}
				else
				{
					lastBackPressTime = SystemClock.uptimeMillis();
					ToastUtils.showToast(R.string.double_click_back_tip);
				}
			} else
			{
				consumed = false;
			}
		}
		else
		{
			// Other keys, and the back key when the feature is off, fall to the default handling.
			consumed =  super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
	/**
	 * 页面的名称
	 * @return  页面名称
	 */
	protected abstract String getPageName();
}
