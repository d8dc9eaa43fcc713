/*
 * Dialog listener used by registration. Confirming opens the login page and finishes the
 * registration activity. Result codes are ignored.
 */
package com.dorvezo.biaobai.activity.login.activity;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.dialog.ActionListener;

final class UserRegDialogCallback implements ActionListener {
  final UserRegActivity activity;
  
  UserRegDialogCallback(UserRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    ActivityLauncher.openUserLogin();
    activity.finish();
  }

  @Override
  public final void onResult(int result) {

  }
}
