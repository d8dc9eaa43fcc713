/*
 * Dialog action listener for the reset page. Confirming opens user registration, then finishes the
 * reset activity so it leaves the back stack. Result codes are ignored.
 */
package com.dorvezo.biaobai.activity.login.activity;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.dialog.ActionListener;

final class ForgetPasswordDialogCallback implements ActionListener {
  final ForgetPasswordActivity activity;

  ForgetPasswordDialogCallback(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    ActivityLauncher.openUserReg();
    activity.finish();
  }

  @Override
  public final void onResult(int result) {

  }
}
