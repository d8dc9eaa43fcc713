package com.dorvezo.biaobai.wxapi;

import com.dorvezo.biaobai.entity.share.ShareUrlParam;

/**
 * Gson type token for ShareUrlParam; it declares no members.
 */
final class ShareUrlParamCallback extends com.google.gson.reflect.TypeToken<ShareUrlParam> {
}
