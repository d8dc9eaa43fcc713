package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

/**
 * 底部信息区域点击监听器
 */
final class BottomInfoClickListener implements View.OnClickListener {
	final NewGotoBiaoBaiBottomInfoView bottomInfoView; // 底部提示view

	/**
	 * Holds only the view. The click opens the view's invite help.
	 */
	BottomInfoClickListener(NewGotoBiaoBaiBottomInfoView view) {
		bottomInfoView = view;
	}

	@Override
	public final void onClick(View v) {
		bottomInfoView.showInviteHelp();
	}
}
