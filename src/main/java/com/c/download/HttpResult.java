/*
 * Holds the outcome of one request: error number, message, content, server time and the url used.
 * parse fills these fields from a JSON reply and marks malformed JSON with -1002. It also forces a
 * logout when errno is -2001 or 1018. isSuccess treats only errno 0 as success.
 * resolveErrorMessage fills a missing message from a string resource.
 */
package com.c.download;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.c.util.Base64Helper;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResult
{
    // 错误编号
    public int errno = -1001;
    // 错误描述
    public String errorMessage = null;
    // 返回的内容
    public String content = null;
    // 返回时间
    public long time = 0;

    // 此次网络请求的url
    public String url = null;

    public final void parse(String text)
    {
        // content holds the raw text first so it survives a JSON failure; a successful parse
        // replaces it with the content field.
        content = text;

        if (TextUtils.isEmpty(text))
        {
            errno = -1001;
        }
        else
        {
            try
            {
                JSONObject resultObject = new JSONObject(text);
                // optInt returns 0 when errno is missing, so a JSON object without errno counts as
                // success.
                errno = resultObject.optInt("errno");
                errorMessage = Base64Helper.decodeBase64(resultObject, "errmsg");

                // optString gives an empty string when content is missing.
                content = resultObject.optString("content");
                time = resultObject.optLong("time");

                if (errno == -2001 || errno == 1018)
                {
                    // Sets a stored value and logs the user out before the caller ever sees this
                    // result.
                    TypeJsonDao.setValueTwenty(1);
                    LoginManager.logout(false);

                    String error = "我去，被踢掉了！(-2001)：" + url + " errmsg=" + errorMessage;
                }
                else if (errno == -999)
                {
                    String error = "我去，服务器接口错误 (-999)：" + url + " errmsg=" + errorMessage;
                }
            }
            catch (JSONException e)
            {
                e.toString();
                errno = -1002;
            }
        }
    }

    /**
     * 判断此次网络请求是否成功
     *
     * @return true 请求成功
     * false 请求失败
     */
    public final boolean isSuccess()
    {
        return errno == 0;
    }

    /**
     * 设置错误信息描述
     * <p/>
     * stringId 指定错误描述的字符串资源，0 表示无
     */
    public final void resolveErrorMessage(int stringId)
    {
        // A non-empty message is kept as it is; otherwise errno 0 leaves it null, and any other
        // errno takes the resource string, or null when stringId is 0.
        String string = (stringId != 0) ? BiaoBaiApplication.getContext().getString(stringId) : null;

        if (TextUtils.isEmpty(errorMessage))
        {
            if (errno == 0)
            {
                errorMessage = null;
            }
            else
            {
                errorMessage = string;
            }
        }

    }

}
