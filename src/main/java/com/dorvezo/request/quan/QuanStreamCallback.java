/*
 * Receives a stream page result: a success flag, the next page number or -1, and the parsed
 * content.
 */
package com.dorvezo.request.quan;

import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;

public interface QuanStreamCallback
{
    
    public void onResult(boolean isSuccess, int page, QuanStreamContentEntity data);
}
