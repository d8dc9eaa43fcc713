/*
 * Activity that receives WeChat SDK callbacks. onCreate builds the API object and hands it the
 * launching intent, and handleIntent then calls onReq or onResp. A response is shown as a toast
 * with its error code and text, passed to WeiXinShareActivity.postResult, and the activity
 * finishes; a request just finishes it.
 */
package com.dorvezo.biaobai.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 用于处理微信返回的消息
 * 
 */
@SuppressLint("HandlerLeak")
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/** 信息 **/
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so the transparent style applies to the layout.
		setTheme(R.style.Theme_Transparent);
		setContentView(R.layout.share_view);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		int result = resp.errCode;
		ToastUtils.showToast("微信返回 errCode：" + resp.errCode + " errStr：" + resp.errStr);
		WeiXinShareActivity.postResult(resp);
		finish();
	}

}
