/*
 * Sends each click on its view to the login activity's attemptLogin, whichever view fired it.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

final class UserLoginClickListener implements View.OnClickListener {
  final UserLoginActivity activity;

  UserLoginClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  /** 提交登录请求。 */
  @Override
  public final void onClick(View v) {
    activity.attemptLogin();
  }
}
