/*
 * Starts an upgrade check when the last settings row is clicked, shows the loading view, and
 * records the click through PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.view.View;

import com.dorvezo.push.PushRegistry;
import com.dorvezo.request.upgrade.UpgradeRequest;

final class UpdateClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    UpdateClickListener(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onClick(final View view) {
	UpgradeRequest uRequest = new UpgradeRequest();
	// The result comes back through owner.upgradeCallback, which hides the loading view again.
	uRequest.checkUpgrade(owner.upgradeCallback);
	if (owner.loadingView != null) {
	    owner.loadingView.show();
	}

	PushRegistry.register("me_checkupdate");
    }
}
