/*
 * Turns a notification stream response into a NotifyCallback result, parsing successful content
 * with readQuanNotifyFromJson. The caller must set callback and page before the request this
 * object is handed to completes, because onResult only reads them. A null or failed result is
 * reported as false, -1 and no data.
 */
package com.dorvezo.request.quan.notify;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyStreamEntity;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

public final class NotifyStreamRequest extends ResultCallback
{
    
    public NotifyCallback callback;
    
    /**
     * Success reports page + 1, so a response for page 2 tells the caller 3.
     */
    public int page = 0;
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (callback != null)
        {
            if (result == null)
            {
                callback.onResult(false, -1, null);
            }
            else
            {
                result.resolveErrorMessage(R.string.net_error);
                if (!result.isSuccess())
                {
                    callback.onResult(false, -1, null);
                }
                else
                {
                    QuanNotifyStreamEntity streamData =
                            QuanCommon.readQuanNotifyFromJson(result.content);
                    callback.onResult(true, page + 1, streamData);
                }
            }
        }
    }
    
}
