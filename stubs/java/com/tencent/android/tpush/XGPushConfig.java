// Stand-in for the push SDK's XGPushConfig (com.tencent.android.tpush): the debug switch, which
// makes XGPushManager log what it does.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	static volatile boolean debug = false;

	public static void enableDebug(Context context, boolean enable) {
		debug = enable;
	}
}
