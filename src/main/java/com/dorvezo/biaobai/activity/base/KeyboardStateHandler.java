/*
 * Adapter that turns the keyboard layout's numeric state changes into the keyboard hooks of
 * CustomTitleActivity.
 */
package com.dorvezo.biaobai.activity.base;

import com.dorvezo.biaobai.view.keyboardlayout.KeyboardStateListener;

final class KeyboardStateHandler implements KeyboardStateListener
{
	final CustomTitleActivity activity;

	KeyboardStateHandler(CustomTitleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onKeyboardStateChanged(int state)
	{
		// 1：键盘显示，2：键盘隐藏
		switch (state)
		{
		case 1:
			activity.onKeyboardShown();
			break;
		case 2:
			activity.onKeyboardHidden();
			break;
		// Any other state value is ignored.
		default:
			break;
		}
	}
}
