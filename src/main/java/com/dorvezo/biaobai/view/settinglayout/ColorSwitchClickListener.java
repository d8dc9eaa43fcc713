/*
 * Click listener that switches the owning ColorSwitchView to the opposite of its checked state,
 * with animation.
 */
package com.dorvezo.biaobai.view.settinglayout;

import android.view.View;

/**
 * 如果CSV上发生了点击事件，就会执行这里的代码，这里的作用就是切换选中状态（带动画）
 * 
 */
final class ColorSwitchClickListener implements View.OnClickListener {
	final ColorSwitchView switchView;

	ColorSwitchClickListener(ColorSwitchView csv) {
		switchView = csv;
	}

	@Override
	public final void onClick(View v) {
		switchView.setChecked(!switchView.checked, true);
	}
}
