/*
 * Handles the upgrade check result: it hides the loading view, then on code 0 with an entity shows
 * the dialog and the row's upgrade icon, else toasts the raw message.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.widget.Toast;

import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.request.upgrade.UpgradeCallback;
import com.dorvezo.util.ToastUtils;

final class UpgradeResultHandler implements UpgradeCallback {
    final SettingsFragment owner;

    UpgradeResultHandler(final SettingsFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void onResult(final int retCode, final String rawInfo,
	    final SelfUpgradeEntity entity) {
	owner.dismissLoading();
	// If the rows were never built, nothing more happens after the loader is hidden.
	if (owner.feedbackItem != null) {
	    if (retCode == 0 && entity != null) {
		owner.showUpgradeDialog(entity);
		owner.feedbackItem.setRightIconVisible(true);
	    } else {
		ToastUtils.showToastWithDuration(rawInfo, Toast.LENGTH_SHORT);
	    }
	}
    }
};
