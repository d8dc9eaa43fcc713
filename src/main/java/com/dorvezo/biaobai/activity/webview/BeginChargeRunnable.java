/*
 * Loads a javascript: URL into the owner's web view that calls the page's
 * bbappwebview.clientBeginCharge with the trade id; nothing runs when the view is null.
 */
package com.dorvezo.biaobai.activity.webview;

import android.text.TextUtils;

/**
 * Passes a trade id to the page's clientBeginCharge javascript function.
 *
 * @ClassName : com.dorvezo.biaobai.activity.webview.BeginChargeRunnable 
 */
class BeginChargeRunnable implements Runnable {
	String tradeId;
	ClientCallWebViewInterface owner;
	
    @Override
    public void run() {
		if (this.owner.webView != null) {
			// A null or empty id gives the call no argument: clientBeginCharge().
			String strTradeId = TextUtils.isEmpty(tradeId) ? "" : tradeId;
			
			String u = "bbappwebview.clientBeginCharge && (typeof bbappwebview.clientBeginCharge == 'function') && bbappwebview.clientBeginCharge("+ strTradeId +")";
			// Script errors stay inside the page's catch.
			u = "javascript:try{" + u + "}catch(e){}";
        	
        	String temp = null;
        	try {
        		this.owner.webView.loadUrl(u);
        	} catch (Exception e) {
        		temp = e.getMessage();
        	}
		}
    }
}
