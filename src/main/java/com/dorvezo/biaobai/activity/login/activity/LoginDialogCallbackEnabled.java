/*
 * Dialog listener whose confirm starts forgot-password only when enabled is false. The constructor
 * fixes enabled to true, so that call is never made. Results are ignored.
 */
package com.dorvezo.biaobai.activity.login.activity;

import com.dorvezo.biaobai.dialog.ActionListener;

final class LoginDialogCallbackEnabled implements ActionListener {
  final UserLoginActivity activity;
  final boolean enabled;

  LoginDialogCallbackEnabled(UserLoginActivity activity) {
    this.activity = activity;
    this.enabled = true;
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
