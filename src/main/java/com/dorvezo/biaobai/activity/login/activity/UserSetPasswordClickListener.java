/*
 * Forwards each click to submitPassword, which validates the field and checks the network before
 * anything is sent.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

final class UserSetPasswordClickListener implements View.OnClickListener {
  final UserSetNewPasswordActivity activity;

  UserSetPasswordClickListener(UserSetNewPasswordActivity activity) {
    this.activity = activity;
  }

  /** 提交密码修改请求。 */
  @Override
  public final void onClick(final View v) {
    activity.submitPassword();
  }

}
