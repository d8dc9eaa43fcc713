/*
 * Receives the HttpResult of an AsyncRequest on the main thread; subclasses implement onResult.
 */
package com.c.download;

public abstract class ResultCallback
{
    protected abstract void onResult(HttpResult result);
}
