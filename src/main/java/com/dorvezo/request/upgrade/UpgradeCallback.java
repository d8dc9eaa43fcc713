/*
 * Receives the upgrade check outcome: an error number, its message, and the upgrade data or null.
 */
package com.dorvezo.request.upgrade;

import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;

public interface UpgradeCallback
{
    
    public void onResult(int errno, String errmsg, SelfUpgradeEntity entity);
}
