/*
 * Callback from GuideDialog when a step closes, carrying the step number and the item that was
 * shown.
 */
package com.dorvezo.biaobai.dialog.guide;

public interface GuideListener {
	// proceed: 用户点击了确认按钮，而不是取消
	void onGuideFinished(int index, GuideItem guide, boolean proceed);
}
