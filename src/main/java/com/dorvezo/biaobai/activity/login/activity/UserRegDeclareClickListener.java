/*
 * Click handler for the agreement view. It opens a web page titled with a string resource read
 * through the application context. The held activity and the clicked view are unused.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.ActivityLauncher;

final class UserRegDeclareClickListener implements View.OnClickListener {
  final UserRegActivity activity;

  UserRegDeclareClickListener(UserRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ActivityLauncher.openWebView(BiaoBaiApplication.getContext().getString(R.string.infomation_178),
        "http://api.service.example/index/declare");
  }
}
