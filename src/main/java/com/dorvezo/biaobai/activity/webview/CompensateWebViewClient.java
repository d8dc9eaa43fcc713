package com.dorvezo.biaobai.activity.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 
 * 实现页面自动跳转以及错误页面出错重新请求处理 
 * 
 * @ClassName : com.dorvezo.biaobai.activity.webview.CompensateWebViewClient 
 */ 
class CompensateWebViewClient extends WebViewClient {
	final SimpleWebViewAcitivy activity;
	private boolean loadFailed;
	CompensateWebViewClient(SimpleWebViewAcitivy activity) {
		this.activity = activity;
	}
	
	@Override 
	public void onPageStarted(WebView view, String url, Bitmap favicon) { 
		super.onPageStarted(view, url, favicon);
		loadFailed = false;
	}
	
	@Override 
	public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		if (!TextUtils.isEmpty(url)) {
			activity.url = url;
			activity.loadPage();
			return true;
		}
		return true;
	}

	@Override 
	public void onReceivedError(WebView view, int errorCode, String description, 
			String failingUrl) { 
		super.onReceivedError(view, errorCode, description, failingUrl);
		loadFailed = true;
		activity.setRetryVisible(true);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setRetryVisible(activity.offline || loadFailed);
	}
}
