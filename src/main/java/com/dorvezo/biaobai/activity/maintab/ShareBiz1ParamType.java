package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.biaobai.entity.share.ShareBiz1Param;

final class ShareBiz1ParamType extends com.f.a.c.a_2<ShareBiz1Param> {
    
    final MainTabActivity activity;
    
    ShareBiz1ParamType(MainTabActivity activity) {
        this.activity = activity;
    }
}
