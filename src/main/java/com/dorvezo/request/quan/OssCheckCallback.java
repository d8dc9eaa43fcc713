/*
 * Receives whether an object check succeeded, together with the object name the check was made
 * for.
 */
package com.dorvezo.request.quan;

public interface OssCheckCallback
{
    
    public void onResult(boolean isSuccess, String ossName);
}
