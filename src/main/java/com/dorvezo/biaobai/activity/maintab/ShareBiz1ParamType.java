/*
 * Gson TypeToken subclass that captures the ShareBiz1Param type for generic deserialization. It
 * also holds a MainTabActivity reference.
 */
package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.biaobai.entity.share.ShareBiz1Param;

final class ShareBiz1ParamType extends com.google.gson.reflect.TypeToken<ShareBiz1Param> {
    
    final MainTabActivity activity;
    
    ShareBiz1ParamType(MainTabActivity activity) {
        this.activity = activity;
    }
}
