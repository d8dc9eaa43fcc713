/*
 * Opens a web page in a web view, with the request parameters encrypted into its query string.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.text.TextUtils;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.util.EncryptedPayload;
import com.dorvezo.util.RequestEncryptor;

final class FeedbackClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    FeedbackClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	String theRawUrl = "http://api.app.example/an/system/problem?sv=1&";
	String theUserDownloadUrl = null;
	// The literal is never empty, so this branch is always taken.
	if (!TextUtils.isEmpty(theRawUrl)) {
	    EncryptedPayload theEncryptResult = RequestEncryptor
		    .buildEncryptedParams(null);
	    // If encryption returns null or an incomplete result, the url stays null and the web view
	    // is opened without one.
	    if ((theEncryptResult != null)
		    && (!theEncryptResult.isIncomplete())) {
		// construct the encrypted request url
		final StringBuffer theEncryptedUrlBuffer = new StringBuffer();
		// The base query already ends in '&', so the result reads base, then "ky=" and the key,
		// then "&pm=" and the body.
		theEncryptedUrlBuffer.append(theRawUrl);
		theEncryptedUrlBuffer.append("ky=");
		theEncryptedUrlBuffer.append(theEncryptResult.encryptedKey);
		theEncryptedUrlBuffer.append("&");
		theEncryptedUrlBuffer.append("pm=");
		theEncryptedUrlBuffer.append(theEncryptResult.encryptedBody);
		final String theGetUrlString = theEncryptedUrlBuffer.toString();
		theUserDownloadUrl = theGetUrlString;
		final String theLogText = "http get url = " + theUserDownloadUrl;
	    }
	}
	// The title uses the same string as the row label set in SettingsFragment.
	ActivityLauncher.openWebView(BiaoBaiApplication.getContext()
		.getString(R.string.infomation_66), theUserDownloadUrl);
    }
}
