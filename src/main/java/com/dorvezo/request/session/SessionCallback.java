/*
 * Receives the raw HTTP result of a session request; it is null when no request could be sent.
 */
package com.dorvezo.request.session;

import com.c.download.HttpResult;

public interface SessionCallback
{
    
    public void onResult(HttpResult result);
}
