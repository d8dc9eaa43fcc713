/*
 * Callback for the SDK's UI share flow, holding the WeiXinShareActivity it was created for; cancel
 * and completion do nothing, and an error only has its code and message read when the error object
 * is non-null.
 */
package com.dorvezo.biaobai.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareListener implements IUiListener {
    final WeiXinShareActivity activity;

    private ShareListener(WeiXinShareActivity activity) {
        this.activity = activity;
    }

    /* synthetic */ ShareListener(WeiXinShareActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Object response) {
    }

    @Override
    public final void onError(UiError error) {
        if (error != null) {
            String message = error.errorCode + " " + error.errorMessage;
            int errorCode = error.errorCode;
        }
    }
}
