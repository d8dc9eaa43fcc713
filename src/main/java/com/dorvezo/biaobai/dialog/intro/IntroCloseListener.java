/*
 * Dismisses the intro dialog when the finish button, which is shown on the last page, is tapped.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.view.View;

/**
 * 当用户想关闭的时候，通过“关闭”按钮调用的监听器
 */
final class IntroCloseListener implements View.OnClickListener {

	final IntroDialog dialog;

	IntroCloseListener(IntroDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}

}
