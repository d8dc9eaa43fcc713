/*
 * Sends dialog results back to MainTabActivity. onResult ignores its code, and onConfirm hands the
 * held activity to the static MainTabActivity.confirmAction.
 */
package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.biaobai.dialog.ActionListener;

/**
 * 操作回调
 */
final class ActionCallback implements ActionListener {
    
    final MainTabActivity activity;
    
    ActionCallback(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(int arg1) {
        // 啥也没干
    }
    
    @Override
    public final void onConfirm() {
        // 执行操作
        MainTabActivity.confirmAction(activity);
    }
}
