/*
 * Shows a single web page whose address and title come from the intent extras "open_url_param" and
 * "open_url_title_param". The chrome client forwards loading progress to messageHandler as message
 * 100, and onMessage turns that into progress-bar visibility. loadPage checks the network first;
 * when offline it shows the retry view, and clicking that view calls loadPage again. Back walks
 * the web history before leaving the page, and closing opens the main tabs when the user is logged
 * in.
 */
package com.dorvezo.biaobai.activity.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.base.CustomTitleActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.c.download.Downloader;
import com.dorvezo.util.config.AppConfig;
import com.c.util.DeviceHelper;

/**
 * a common activity to show one simple page of web view
 * 
 * @ClassName : com.dorvezo.biaobai.activity.webview.SimpleWebViewAcitivy 
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak", "JavascriptInterface" })
public class SimpleWebViewAcitivy extends CustomTitleActivity {
	private final String tag = "CoinConsumeGuideWebFragment";
	// Kept unmodified; AppConfig.redirect is applied at each load, so a retry redirects the same
	// raw address again.
	String url;
	private String title;
	// Set by loadPage: true when no network was found, and always matching the retry view's
	// visibility at that point.
	boolean offline = false;
	private WebView webView = null;
	private ProgressBar progressBar = null;
	private View retryView = null;
	// Wraps the same webView; nothing in this class reads it after creation.
	public ClientCallWebViewInterface clientCallInterface;
	
	@Override
	protected final String getPageName() {
		return SimpleWebViewAcitivy.class.getSimpleName();
	}
	
	@Override
	protected final void onMessage(Message msg) {
		ProgressBar top = this.progressBar;
		if (msg != null) {
			switch (msg.what) {
			// loading progress reported by the chrome client
			case 100: {
				// The object is the boxed progress from onProgressChanged. Example: 35 shows the
				// bar filled to 35, and 100 hides it.
				int progress = (Integer)msg.obj;
				if (top != null) {
					if (100 == progress) {
						top.setVisibility(View.GONE);
					} else {
						top.setVisibility(View.VISIBLE);
					}
					top.setProgress(progress);
				}
			} break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_simple_webview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, ahead of anything the base class does with the window.
		DeviceHelper.applyWindowPolicy(this.getWindow());
		super.onCreate(savedInstanceState);
		
		// With no intent, url stays null and loadPage never loads anything.
		if (this.getIntent() != null) {
			this.url = this.getIntent().getStringExtra("open_url_param");
			this.title = this.getIntent().getStringExtra("open_url_title_param");
			// A missing or empty title falls back to the app name.
			if (TextUtils.isEmpty(this.title)) {
				this.title = BiaoBaiApplication.getContext().getString(R.string.bb_app_name);
			}
			
			this.setTitle(this.title);
		}
		
		this.progressBar = (ProgressBar)this.findViewById(R.id.x5WebView_progress_horizontal);
		// The layout must contain the web view and the retry view, because both are dereferenced
		// below without null checks.
		this.webView = (WebView)this.findViewById(R.id.webView_simple_coin_consume_guide);
		
		// enable javascript
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.retryView = this.findViewById(R.id.layout_net_error_retry_comm);
		// Starts hidden; loadPage decides whether to show it.
		this.setRetryVisible(false);
		this.retryView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SimpleWebViewAcitivy.this.loadPage();
			}});
		
		// bind webview and client
		this.clientCallInterface = new ClientCallWebViewInterface(webView);
		// Page scripts reach WebViewCallClientInterface under the name bbappwebview, and it holds
		// messageHandler.
		this.webView.addJavascriptInterface(new WebViewCallClientInterface(webView.getContext(), messageHandler), "bbappwebview");
		// auto reload page
		this.webView.setWebViewClient(new CompensateWebViewClient(this));
        // set custom chrome
		this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
			public void onReceivedTitle(WebView view, String t) {
                final String _t = t;
                super.onReceivedTitle(view, _t);
            }
            
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
            
            @Override
			@Deprecated
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
            
            // The overrides above only defer to super; this is the only one that adds behavior.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                final int p = progress;
                if (messageHandler != null) {
                	// Progress runs 0 to 100, and onMessage hides the bar when it reaches 100.
                	messageHandler.obtainMessage(100, p).sendToTarget();
                }
            }
            });
		
		this.loadPage();
	}
	
	final void loadPage() {
		// Checks the network before touching the web view. When offline, the current content stays
		// and the retry view appears.
		boolean isInternetAvailable = Downloader.isNetworkAvailable();
		if (isInternetAvailable) {
			String strUrl = this.url;
			// Online but with an empty url, nothing changes, including the retry view.
			if (this.webView != null && !TextUtils.isEmpty(strUrl)) {
				this.offline = false;
				this.setRetryVisible(this.offline);
				this.webView.loadUrl(AppConfig.redirect(strUrl));
			}
		} else {
			this.offline = true;
			this.setRetryVisible(this.offline);
		}
	}
	
	void setRetryVisible(boolean visible) {
		if (this.retryView != null) {
			this.retryView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
     * when back button pressed, first move to the previous page if can
     * 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is consumed only when the web view has history; otherwise the base class
        // handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
            // After going back, calls the page's global onBackPressed if it is a function.
            webView.loadUrl("javascript:if(onBackPressed && onBackPressed instanceof Function) onBackPressed();");
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	
	/**
     * close activity
     */
    @Override
    public final void closeActivity() {
    	// A logged-in user gets the main tabs opened before the base class closes this page.
    	if (LoginManager.isLoggedIn()) {
    		ActivityLauncher.openMainTabWithTransition((Activity) null, false);
    	}
    	super.closeActivity();
    }
}
