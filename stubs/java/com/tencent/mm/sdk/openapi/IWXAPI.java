// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): sends a request to WeChat and
// reads WeChat's answer from the Intent that opens the app's <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
