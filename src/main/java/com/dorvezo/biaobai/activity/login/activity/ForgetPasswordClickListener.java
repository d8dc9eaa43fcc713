/*
 * Forwards every click on its view to the owning activity's resetPassword call, whichever view
 * fired it.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

final class ForgetPasswordClickListener implements View.OnClickListener {
  final ForgetPasswordActivity activity;

  ForgetPasswordClickListener(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.resetPassword();
  }
}
