/*
 * Timer task that, each time it runs, sends an empty message with what 1 to the owning list view's
 * handler.
 */
package com.dorvezo.biaobai.view.selecttext;

import java.util.TimerTask;

/**
 * 定时器
 * 
 */
final class SelectTextTimerTask extends TimerTask {
	/** 父View **/
	final TextSelectListView listView;

	SelectTextTimerTask(TextSelectListView lv) {
		listView = lv;
	}

	@Override
	public final void run() {
		listView.handler.sendEmptyMessage(1);
	}
}
