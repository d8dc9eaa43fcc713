/*
 * Receives a notification stream result: a success flag, the next page number or -1 on failure,
 * and the parsed data.
 */
package com.dorvezo.request.quan.notify;

import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyStreamEntity;

public interface NotifyCallback
{
    
    public void onResult(boolean isSuccess, int page, QuanNotifyStreamEntity data);
}
