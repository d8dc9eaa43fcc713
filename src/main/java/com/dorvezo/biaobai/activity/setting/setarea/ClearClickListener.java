package com.dorvezo.biaobai.activity.setting.setarea;

import android.view.View;

/** 按钮的点击事件处理器 */
final class ClearClickListener implements View.OnClickListener
{
	/** 被依赖的活动对象 */
	final SettingSetUserAddressActivity activity;

	/** 默认的构造函数 */
	ClearClickListener(SettingSetUserAddressActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 点击事件处理的具体逻辑 
	 */
	@Override
	public void onClick(View v)
	{
		// Only forwards the click; the activity's static method checks and submits the address.
		SettingSetUserAddressActivity.submitAddress(activity);
	}
}
