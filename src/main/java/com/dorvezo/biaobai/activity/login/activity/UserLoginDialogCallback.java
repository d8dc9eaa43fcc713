/*
 * Dialog listener for the login page. Confirming opens registration and finishes the login
 * activity so back does not return to it. Result codes are ignored.
 */
package com.dorvezo.biaobai.activity.login.activity;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.dialog.ActionListener;

final class UserLoginDialogCallback implements ActionListener {
  final UserLoginActivity activity;

  UserLoginDialogCallback(UserLoginActivity activity) {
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
