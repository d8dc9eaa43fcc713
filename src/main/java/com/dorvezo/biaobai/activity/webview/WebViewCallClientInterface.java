package com.dorvezo.biaobai.activity.webview;

import android.content.Context;
import android.os.Handler;

/**
 * Object exposed to the page's javascript as bbappwebview.
 * 
 * @ClassName : com.dorvezo.biaobai.activity.webview.WebViewCallClientInterface 
 */
public class WebViewCallClientInterface {
	Context context;
	Handler handler;
	public WebViewCallClientInterface(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
}
