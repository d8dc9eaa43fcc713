/*
 * Passes each HTTP result, including null, straight to a SessionCallback, with no error resolving
 * or parsing; while callback is unset the result is dropped.
 */
package com.dorvezo.request.quan.notify;

import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

public final class NotifyRequest extends ResultCallback
{
    
    public SessionCallback callback = null;
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (this.callback != null)
        {
            this.callback.onResult(result);
        }
    }
    
}
