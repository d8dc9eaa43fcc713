/*
 * Drives the guide through a fixed list of four steps, kept in a lazily created singleton. start
 * always begins at step 0, which opens a GuideDialog with this manager as its listener. When that
 * dialog finishes, onGuideFinished moves to the next index. In this code only step 0 shows a
 * dialog, and step 1 opens the phone list only when the previous step was confirmed; steps 2 and 3
 * only update index and current.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.app.Activity;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class GuideManager implements GuideListener {

	private static GuideManager instance = null;

	private int index = 0;

	private List<GuideItem> items = null;

	private GuideItem current = null;

	public static void start(Activity activity) {
		if (null == instance) {
			instance = new GuideManager();
		}

		// Calling start again reuses the existing manager and restarts from step 0.
		instance.showStep(activity, 0, true);
	}

	public static GuideManager getInstance() {
		return instance;
	}

	public GuideManager() {
		items = new ArrayList<GuideItem>();
		GuideItem item = null;

		// 介绍窗口
		item = new GuideItem(this);
		item.message = "...好羞啊...我是羞小白~\n想给熟人发匿名消息吗？我可以教你哦...\n让我们开始吧~";
		item.buttonLabel = "开始学习";
		item.soundPath = "sound/guidance_0_01.mp3";
		item.durationMillis = 12000;
		items.add(item);

		item = new GuideItem(this);
		item.message = "嗯嗯...那么....\n你想发给谁呢？\n不如先拿我试试，嘿嘿，羞死了...";
		item.buttonLabel = "好哒";
		item.soundPath = "sound/guidance_1_01.mp3";
		item.durationMillis = 8000;
		items.add(item);

		item = new GuideItem(this);
		item.message = "接下来...\n小白已经帮你写好了匿名开场白...\n你只要点击发送就可以了哟...";
		item.buttonLabel = "好哒";
		item.soundPath = "sound/guidance_2_01.mp3";
		item.durationMillis = 8000;
		items.add(item);

		item = new GuideItem(this);
		item.message = "点发送...在屏幕右上角...\n好期待呢...";
		item.buttonLabel = "我知道了";
		item.soundPath = "sound/guidance_3_01.mp3";
		item.durationMillis = 6000;
		items.add(item);
	}

	public final int getIndex() {
		return index;
	}

	public final GuideItem getCurrent() {
		return current;
	}

	private void showStep(Activity activity, int index, boolean isFirst) {
		// An out-of-range index leaves index and current unchanged.
		if (ListUtils.isEmpty(items) || index < 0 || index >= items.size()) {
			return;
		}

		current = items.get(index);
		if (null == current)
			return;

		this.index = index;

		if (this.index == 0) {
			GuideDialog.showGuide(activity, this, this.index, current);
		} else if (this.index == 1 && isFirst) {
			ActivityLauncher.openPhoneList(true);
		}
	}

	@Override
	public void onGuideFinished(int index, GuideItem guide, boolean proceed) {
		// Example: confirming step 0 gives showStep(null, 1, true), which opens the phone list,
		// while skipping it gives showStep(null, 1, false), which only moves index to 1. The null
		// activity is never used, because index + 1 is at least 1.
		showStep(null, index + 1, proceed);
	}

}
