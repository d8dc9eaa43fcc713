/*
 * Runnable that asks the login activity's phone input to show the keyboard. phoneInput must
 * already be assigned when it runs.
 */
package com.dorvezo.biaobai.activity.login.activity;

final class UserLoginDelayedFocus implements Runnable {
  final UserLoginActivity activity;
  
  UserLoginDelayedFocus(UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.phoneInput.showKeyboardDelayed(activity);
  }
}
