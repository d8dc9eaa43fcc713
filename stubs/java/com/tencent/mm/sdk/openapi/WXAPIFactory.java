// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). There is no WeChat app
// here: sendReq answers as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity
// with the request in the Intent, and handleIntent there hands the answer to onResp: a sign-in
// request gets ERR_OK with a generated authorization code and its state back, a share gets ERR_OK.
// WXEntryActivity must be declared in the manifest.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public final class WXAPIFactory {
	/** The last request any IWXAPI sent, for tests to see what was shared or asked. */
	public static volatile BaseReq lastRequest;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context.getApplicationContext(), appId);
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;
		private final String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null) {
				return false;
			}
			lastRequest = req;
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			bundle.putString("_wxapi_appid", appId);
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle bundle = intent == null ? null : intent.getExtras();
			if (bundle == null || handler == null || !bundle.containsKey("_wxapi_command_type")) {
				return false;
			}
			BaseResp resp;
			switch (bundle.getInt("_wxapi_command_type")) {
			case SendAuth.TYPE:
				SendAuth.Req authReq = new SendAuth.Req();
				authReq.fromBundle(bundle);
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = UUID.randomUUID().toString().replace("-", "");
				authResp.state = authReq.state;
				resp = authResp;
				break;
			case SendMessageToWX.TYPE:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
			}
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			handler.onResp(resp);
			return true;
		}
	}
}
