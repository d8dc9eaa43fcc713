/*
 * Forwards each click to submitRegistration, whose own checks make a half-filled form return
 * early.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

final class UserRegSubmitClickListener implements View.OnClickListener {
  final UserRegActivity activity;
  
  UserRegSubmitClickListener(UserRegActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.submitRegistration();
  }
}
