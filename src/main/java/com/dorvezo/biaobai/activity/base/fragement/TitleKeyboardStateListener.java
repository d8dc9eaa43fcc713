/*
 * Maps keyboard state changes from the layout to the activity's hooks: state 1 goes to
 * onKeyboardShown, state 2 goes to onKeyboardHidden, and any other state is ignored.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import com.dorvezo.biaobai.view.keyboardlayout.KeyboardStateListener;

final class TitleKeyboardStateListener implements KeyboardStateListener {
	final CustomTitleFragmentActivity activity;

	TitleKeyboardStateListener(final CustomTitleFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyboardStateChanged(final int state) {
		switch (state) {
		case 1:
			CustomTitleFragmentActivity.onKeyboardShown();
			break;
		case 2:
			CustomTitleFragmentActivity.onKeyboardHidden();
			break;
		default:
			break;
		}
	}

}
