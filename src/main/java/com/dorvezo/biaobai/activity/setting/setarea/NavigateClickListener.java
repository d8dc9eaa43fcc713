/*
 * Opens the area selection page through the launcher on every click; the stored activity reference
 * is not used by the click itself.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

/** 打开地区设置页面的点击事件处理器 */
final class NavigateClickListener implements View.OnClickListener
{
	/** 被依赖的活动对象 */
	final SettingSetUserAddressActivity activity;

	/** 默认的构造函数 */
	NavigateClickListener(SettingSetUserAddressActivity activity)
	{
		this.activity = activity;
	}

	/** 点击事件处理的具体逻辑 */
	@Override
	public void onClick(View v)
	{
		ActivityLauncher.openSetUserArea();
	}
}
