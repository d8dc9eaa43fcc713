/*
 * Requests one page of the user's circle stream and reports it through a QuanStreamCallback.
 * loadMyCircle stores the callback and page in fields. It then sends timeline, type and page as
 * query arguments, handing this object over as the result callback. onResult later reads those
 * same fields and, on success, parses the content into a stream entity. Because the fields are
 * shared, one instance should serve one load at a time.
 */
package com.dorvezo.request.quan;

import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class MyCircleRequest extends ResultCallback
{
    
    /**
     * Set by loadMyCircle; while it is null, onResult reports nothing.
     */
    public QuanStreamCallback callback;
    
    /**
     * The page that was requested; success reports page + 1 so the caller knows the next page,
     * e.g. loading page 0 reports 1.
     */
    public int page = 0;
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (callback != null)
        {
            if (result == null)
            {
                // A missing result and a failed one are reported the same way: false, page -1 and
                // no data.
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
                    QuanStreamContentEntity streamData =
                            QuanCommon.readQuanStreamFromJson(result.content);
                    callback.onResult(true, page + 1, streamData);
                }
            }
        }
    }
    
    /**
     * 获取粉圈列表
     */
    public final void loadMyCircle(long timeline, int page, int type, QuanStreamCallback callback,
            String uid)
    {
        // Returns without sending a request or calling back when the callback is missing or uid is
        // empty.
        if (callback == null || TextUtils.isEmpty(uid))
        {
            return;
        }
        this.callback = callback;
        this.page = page;
        Map<String, String> args = new HashMap<String, String>();
        args.put("timeline", String.valueOf(timeline));
        args.put("type", String.valueOf(type));
        args.put("page", String.valueOf(this.page));
        HttpHelper.getAsync("http://api.service.example/an/circle/my?sv=1&", args, this);
    }
}
