package com.dorvezo.biaobai.activity.webview;

import android.webkit.WebView;

/**
 * Holds the web view through which the client calls into the page's javascript.
 * @ClassName : com.dorvezo.biaobai.activity.webview.ClientCallWebViewInterface 
 */
public class ClientCallWebViewInterface {
	@SuppressWarnings("unused")
	private final String tag = "ClientCallWebViewInterface";
	/**
	 * webview object to contain javascript
	 */
	WebView webView;
	
	/**
	 * 
	 * @param {WebView} webView
	 */
	public ClientCallWebViewInterface(WebView webView) {
		this.webView = webView;
	}
}
