/*
 * Receives the remark data the request was made with and the HTTP result, which may be null.
 */
package com.dorvezo.request.session;

import com.dorvezo.biaobai.dialog.RemarkData;
import com.c.download.HttpResult;

public interface SetByNameCallback
{
    
    public void onResult(RemarkData info, HttpResult result);
}
