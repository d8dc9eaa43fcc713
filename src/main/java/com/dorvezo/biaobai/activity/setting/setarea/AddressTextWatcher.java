package com.dorvezo.biaobai.activity.setting.setarea;

import android.text.Editable;
import android.text.TextWatcher;

/** 地址的文本变化事件处理器 */
final class AddressTextWatcher implements TextWatcher
{
	/** 被依赖的活动对象 */
	final SettingSetUserAddressActivity activity;

	/** 默认的构造函数 */
	AddressTextWatcher(SettingSetUserAddressActivity activity)
	{
		this.activity = activity;
	}

	// 下面的函数不处理
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// 不处理
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// 不处理
	}

	/** 文本变化之后的刷新 */
	@Override
	public void afterTextChanged(Editable s)
	{
		// Every change to the watched text enables or disables the submit button again.
		activity.updateSubmitButton();
	}
}
