package com.dorvezo.request.quan.notify;

import com.dorvezo.request.RequestCallback;
import com.c.download.HttpResult;
import com.common.download.ResultCallback;

public final class NotifyRequest extends ResultCallback
{
    
    public RequestCallback callback = null;
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (this.callback != null)
        {
            this.callback.onResult(result);
        }
    }
    
}
