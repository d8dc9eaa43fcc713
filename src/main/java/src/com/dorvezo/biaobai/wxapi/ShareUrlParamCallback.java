package com.dorvezo.biaobai.wxapi;

import com.dorvezo.biaobai.entity.share.ShareUrlParam;

/**
 * Binds the base callback to ShareUrlParam; it declares no members.
 */
final class ShareUrlParamCallback extends com.f.a.c.a_2<ShareUrlParam> {
}
