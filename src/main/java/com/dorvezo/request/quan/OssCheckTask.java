/*
 * Checks on a background thread whether an object exists in remote storage and reports the answer
 * on the main thread. The constructor stores the directory, name, meta and callback.
 * doInBackground fetches the server time and passes it with those values to checkObject, and
 * onPostExecute turns the Boolean outcome into a callback. A non-empty name returned from the
 * check counts as existing.
 */
package com.dorvezo.request.quan;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvezo.chatsync.ImageChatSender;

// OSS检测存在的异步任务类
public final class OssCheckTask extends AsyncTask<Object, Object, Object>
{
    
    private String ossDir = null;
    
    private String ossName = null;
    
    private String ossMeta = null;
    
    private OssCheckCallback callback = null;
    
    @Override
    @SuppressLint("UseValueOf")
    protected final Object doInBackground(Object... params)
    {
        return checkOssExists();
    }
    
    @Override
    protected final void onPreExecute()
    {
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        // Both branches pass the name given to the constructor, not the name returned by
        // checkObject.
        if (this.callback != null)
        {
            // A null result comes from an exception in checkOssExists, so a failed check is
            // reported as false.
            if (result == null)
            {
                this.callback.onResult(false, this.ossName);
            }
            else
            {
                this.callback.onResult(((Boolean) result).booleanValue(), this.ossName);
            }
        }
    }
    
    @SuppressLint("UseValueOf")
    private Boolean checkOssExists()
    {
        Boolean result = null;
        try
        {
            long serverTime =
                    ImageChatSender.getServerTime();
            String ossName =
                    ImageChatSender.saveEntity().checkObject("oss-cn-beijing.aliyuncs.com",
                            this.ossDir, this.ossName, this.ossMeta, serverTime);
            // A null or empty returned name means the object is treated as absent.
            boolean bExist = !TextUtils.isEmpty(ossName);
            result = new Boolean(bExist);
        }
        catch (Exception e)
        {
            // Any exception, including one from getServerTime, ends in null, which onPostExecute
            // reports as false.
            result = null;
        }
        return result;
    }
    
    public OssCheckTask(String srcOssDir, String srcOssName, String srcOssMeta,
            OssCheckCallback taskCallback)
    {
        this.ossDir = srcOssDir;
        this.ossName = srcOssName;
        this.ossMeta = srcOssMeta;
        this.callback = taskCallback;
    }
}
