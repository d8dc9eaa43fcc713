package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.callback.ResultCallback;
import com.c.download.HttpResult;

final class ResponseCallback implements ResultCallback {
    
    final MainTabActivity activity;
    
    ResponseCallback(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(HttpResult result) {
        activity.clearShareState();
        if (result == null)
            return;
        if (result.isSuccess()) {
            activity.messageHandler.sendEmptyMessage(390);
        }
    }
}
