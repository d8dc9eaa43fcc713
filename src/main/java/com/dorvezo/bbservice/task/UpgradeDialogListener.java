/*
 * Handles the two choices of the upgrade dialog for one upgrade entry. Postponing stores this
 * entry's version through setStoredInt. Confirming broadcasts the begin-upgrade action, which
 * UpgradeBroadcastReceiver catches, shows a preparing toast and stores -1 instead. Each choice
 * registers its own tag with PushRegistry.
 */
package com.dorvezo.bbservice.task;

import android.content.Intent;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.push.PushRegistry;

final class UpgradeDialogListener implements ActionListener {

    final SelfUpgradeEntity upgradeInfo;

    UpgradeDialogListener(SelfUpgradeEntity upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public final void onResult(int which) {
        // Only which == 2 is handled, and any other value does nothing.
        if (which == 2) {
            // 点击，以后再说
            TypeJsonDao.setStoredInt(upgradeInfo.version);
            
            PushRegistry.register("popup_update_no");
        }
    }

    @Override
    public final void onConfirm() {
        BiaoBaiApplication.getContext().sendBroadcast(new Intent("com.dorvezo.biaobai.begin_self_upgrade_broadcast"));
        ToastUtils.showToast(R.string.toastDownloadApkPrepare);
        // 点击，立刻升级
        TypeJsonDao.setStoredInt(-1);
        
        PushRegistry.register("popup_update_yes");
    }
}
