/*
 * Runs one HTTP request on an AsyncTask worker thread and hands the parsed HttpResult back on the
 * main thread. The constructor captures the application context, the URL, the callback and both
 * parameter maps. doInBackground picks POST or GET. onPostExecute casts the result and passes it
 * to the callback if one was given.
 */
package com.c.download;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvezo.BiaoBaiApplication;

import java.util.Map;

public final class AsyncRequest extends AsyncTask
{
    private Context context;
    private String url;
    private Map<String, String> getParams;
    private Map<String, String> postParams;
    private ResultCallback callback;

    public AsyncRequest(String url, ResultCallback callback, Map<String, String> getParams, Map<String, String> postParams)
    {
        context = BiaoBaiApplication.getContext();
        this.url = url;
        this.callback = callback;
        this.getParams = getParams;
        this.postParams = postParams;
    }

    @Override
    protected final void onPreExecute()
    {
        if (callback!=null)
        {
            final ResultCallback currentCallback = callback;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // A non-empty post map selects postSync and the get map is ignored; a null or empty post
        // map falls back to getSync with getParams passed as is.
        return (postParams != null && postParams.size() > 0) ? HttpHelper.postSync(context, url, postParams) :
                HttpHelper.getSync(context, url, getParams);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The cast holds because both helper calls return HttpResult; the execute arguments are
        // never read, since the maps come from the constructor.
        HttpResult result2 = (HttpResult) result;
        if (callback!=null)
        {
            callback.onResult(result2);
        }
    }
}
