/*
 * Moves the intro forward one page through updateButtons(true) when the next button is tapped.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.view.View;

/**
 * “下一步”按钮的监听器
 */
final class IntroNextListener implements View.OnClickListener {

	final IntroDialog dialog;

	IntroNextListener(IntroDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.updateButtons(true);
	}

}
