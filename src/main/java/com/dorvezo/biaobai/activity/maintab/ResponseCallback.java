/*
 * Handles the HTTP result of a session request for the activity. It clears the loading state, then
 * posts message code 390 only when the result reports success.
 */
package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;

final class ResponseCallback implements SessionCallback {
    
    final MainTabActivity activity;
    
    ResponseCallback(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(HttpResult result) {
        // The loading state is reset before the null check, so it is cleared even when no result
        // arrives or the request fails.
        activity.resetLoading();
        if (result == null)
            return;
        if (result.isSuccess()) {
            activity.messageHandler.sendEmptyMessage(390);
        }
    }
}
