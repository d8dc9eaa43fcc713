/*
 * Click handler that starts the static forgot-password flow. Neither the clicked view nor the held
 * activity reference is used.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

final class UserLoginForgotClickListener implements View.OnClickListener {
  final UserLoginActivity activity;

  UserLoginForgotClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  /** 处理忘掉密码的情况。 */
  @Override
  public final void onClick(View v) {
    UserLoginActivity.startForgetPassword();
  }

}
