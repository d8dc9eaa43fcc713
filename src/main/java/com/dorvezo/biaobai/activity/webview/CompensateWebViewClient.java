/*
 * Handles link clicks and load results for the activity's web view. Links whose host differs from
 * the current page's open through an ACTION_VIEW intent; others go into the activity's url and are
 * loaded by loadPage. loadFailed is cleared at page start and set on a load error; at page finish
 * the retry control shows if loading failed or the activity is offline.
 */
package com.dorvezo.biaobai.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvezo.util.config.AppConfig;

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
			// A link that would load from another site than the page's opens in the browser, away
			// from this page's javascript interface.
			String pageHost = TextUtils.isEmpty(view.getUrl()) ? null : Uri.parse(view.getUrl()).getHost();
			// With no current page URL, pageHost is null and the link loads in the activity; hosts
			// are compared case-insensitively after AppConfig.redirect.
			if (pageHost != null && !pageHost.equalsIgnoreCase(Uri.parse(AppConfig.redirect(url)).getHost())) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
				}
				return true;
			}
			activity.url = url;
			activity.loadPage();
			return true;
		}
		// Returning true for an empty URL means nothing loads.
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
