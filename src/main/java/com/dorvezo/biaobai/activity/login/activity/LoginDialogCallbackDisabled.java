/*
 * Dialog listener whose confirm starts the forgot-password flow only when enabled is false. The
 * constructor fixes enabled to false, so that guard always passes. Results are ignored.
 */
package com.dorvezo.biaobai.activity.login.activity;

import com.dorvezo.biaobai.dialog.ActionListener;

final class LoginDialogCallbackDisabled implements ActionListener {
  final UserLoginActivity activity;
  final boolean enabled;

  LoginDialogCallbackDisabled(UserLoginActivity activity) {
    this.activity = activity;
    this.enabled = false;
  }

  @Override
  public final void onConfirm() {
    if (!this.enabled) {
      UserLoginActivity.startForgetPassword();
    }
  }

  @Override
  public final void onResult(int result) {

  }
}
