/*
 * Sets a remark name for a session on the server, then stores the same remark in the local
 * database when the server reports success. setByName sends the Base64-encoded remark as byname
 * and the title as sid. onResult updates column f17 of table t3 and then calls back with the data
 * and result. Because the local write comes first, a reader in the callback finds the new remark
 * if the update succeeded.
 */
package com.dorvezo.request.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.dialog.RemarkData;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;
import com.c.util.Base64Helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置别名
 */
public final class SetByNameRequest extends ResultCallback
{
    
    // 资料
    private RemarkData info = null;
    
    // 回调函数
    private SetByNameCallback callback = null;
    
    // 开始设置
    public final void setByName(RemarkData data, SetByNameCallback callback)
    {
        // The callback is stored first so that the early failure below still reaches it.
        this.callback = callback;
        // Invalid data or no network gives a synchronous null result. info is not assigned on this
        // path, so the callback gets whatever info held before, which is null on a new instance.
        if (data == null || TextUtils.isEmpty(data.title)
                || !Downloader.ensureNetwork())
        {
            this.onResult(null);
        }
        else
        {
            this.info = data;
            Map<String, String> args = new HashMap<String, String>();
            args.put("byname", Base64Helper.encodeBase64(this.info.remark));
            args.put("sid", this.info.title);
            HttpHelper.getAsync("http://api.service.example/an/session/setbyname?sv=1&", args, this);
        }
    }
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (this.callback != null)
        {
            if (result != null)
            {
                result.resolveErrorMessage(R.string.net_error);
                // The local update needs both a successful reply and info; info stays null if this
                // instance never sent a request.
                if (result.isSuccess() && this.info != null)
                {
                    Context context = BiaoBaiApplication.getContext();
                    String sessionId = this.info.title;
                    String remark = this.info.remark;
                    String currUid = LoginManager.getUid();
                    if (!TextUtils.isEmpty(sessionId) && context != null
                            && !TextUtils.isEmpty(currUid))
                    {
                        // Any exception from opening or updating the database is caught, so the
                        // callback below still runs and still reports the server's success.
                        try
                        {
                            // Only rows where f1 equals the session id and f3 equals the current
                            // uid are updated.
                            String whereClause = "f1 = ? AND f3 = ? ";
                            String[] whereArgs =
                                    new String[] { sessionId, currUid };
                            SQLiteDatabase db =
                                    AppDatabaseHelper
                                            .getSharedDatabase(context);
                            ContentValues newArguments =
                                    new ContentValues();
                            newArguments.put("f17", remark);
                            db.update("t3",
                                    newArguments, whereClause, whereArgs);
                        }
                        catch (Exception e)
                        {
                            e.toString();
                        }
                    }
                }
            }
            // Runs for null, failed and successful results alike, after any local update.
            this.callback.onResult(this.info, result);
        }
    }
}
