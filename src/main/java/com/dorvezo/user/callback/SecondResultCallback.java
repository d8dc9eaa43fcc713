/*
 * A second callback with the same behavior: the async HttpResult is passed as-is to the listener
 * if one is set, and ignored otherwise.
 */
package com.dorvezo.user.callback;

import com.c.download.HttpResult;
import com.dorvezo.request.session.SessionCallback;

/**
 * <p>标题：SecondResultCallback.java</p>
 * <p>部分描述：第二个将异步请求返回的HttpResult转发给监听器的回调</p>
 */
public final class SecondResultCallback extends com.c.download.ResultCallback {
    /**
     * 回调监听
     */
    public SessionCallback listener;

    @Override
    protected void onResult(HttpResult result) {
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
