/*
 * Sends message 1 to the view's handler on each Timer run, so the animation step runs on the
 * handler's thread rather than the Timer's.
 */
package com.dorvezo.biaobai.view.selecttext;

import java.util.TimerTask;

final class NumberFrameTask extends TimerTask {

    final NumberSelectListView listView;
    
    NumberFrameTask(NumberSelectListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
    	listView.handler.sendEmptyMessage(1);
    }
}
