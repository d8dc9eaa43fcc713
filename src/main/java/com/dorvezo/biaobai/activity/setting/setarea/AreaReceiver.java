/*
 * On a broadcast, copies the address picked in the shared area manager into the activity: the
 * joined address text and the last chosen code. Nothing changes unless at least a province and a
 * city were picked.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** 接受用户设置地址的广播 */
final class AreaReceiver extends BroadcastReceiver
{
	/** 被依赖的活动对象 */
	final SettingSetUserAddressActivity activity;

	/** 默认的构造函数 */
	AreaReceiver(SettingSetUserAddressActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 接收到广播之后的处理逻辑
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String fullAdd = AreaManager.getInstance().getFullAddress();
		if (!TextUtils.isEmpty(fullAdd))
		{
			if (activity.areaText != null)
			{
				SettingSetUserAddressActivity.updateAreaText(activity, fullAdd);
				activity.idInput.setEditText(AreaManager.getInstance().getCode());
			}
		}
	}
}
