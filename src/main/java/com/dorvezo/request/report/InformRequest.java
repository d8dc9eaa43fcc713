/*
 * Sends a complaint about a pid, with an inform id, as query arguments; nothing is done with the
 * response because onResult is empty.
 */
package com.dorvezo.request.report;

import android.text.TextUtils;

import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉
 */
public final class InformRequest extends ResultCallback
{
    @Override
    protected final void onResult(HttpResult result)
    {
    }

    /**
     * 投诉
     */
    public final void sendInform(String pid, int informId)
    {
        // A null or empty pid sends nothing and gives the caller no signal.
        if (!TextUtils.isEmpty(pid))
        {
            Map<String, String> args = new HashMap<String, String>();
            args.put("pid", pid);
            args.put("inform_id", String.valueOf(informId));
            HttpHelper.getAsync("http://api.service.example/an/system/inform?sv=1&", args, this);
        }
    }
}
