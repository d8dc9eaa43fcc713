/*
 * Adds a friend's session to the blacklist or removes it, sending black as 1 or 0 together with
 * the session id. The result goes to a SessionCallback after its error message is resolved. A
 * missing network produces an immediate null result through the same onResult.
 */
package com.dorvezo.request.session;

import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉入黑名单、移出黑名单
 */
public final class SetBlackRequest extends ResultCallback
{
    
    // 好友
    private FriendEntity friend = null;
    
    // 回调函数
    private SessionCallback callback = null;
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (this.callback != null)
        {
            // A null result skips resolveErrorMessage and is passed on unchanged.
            if (result != null)
            {
                result.resolveErrorMessage(R.string.net_error);
            }
            this.callback.onResult(result);
        }
    }
    
    public final void setBlack(FriendEntity friend, boolean black,
            SessionCallback callback)
    {
        // Returns without calling back when the friend or its session id is missing.
        if (friend == null || TextUtils.isEmpty(friend.session_id))
        {
            return;
        }
        this.friend = friend;
        this.callback = callback;
        if (!Downloader.isNetworkAvailable())
        {
            // Synchronous: the callback receives null before setBlack returns.
            this.onResult(null);
        }
        else
        {
            Map<String, String> args = new HashMap<String, String>();
            // true maps to "1" and false to "0".
            args.put("black", black ? "1" : "0");
            args.put("sid", this.friend.session_id);
            HttpHelper.getAsync("http://api.service.example/an/session/setBlack?sv=1&", args, this);
        }
    }
}
