/*
 * Text watcher for the reset page's password field. Each text change triggers the activity's
 * shared checkInputState, so the controls track the field as it is typed. The before and after
 * hooks stay empty.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入框监听器。 */
final class ForgetPasswordPasswordWatcher implements TextWatcher {
  final ForgetPasswordActivity activity;

  ForgetPasswordPasswordWatcher(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // 不做处理。
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // 根据输入内容决定按钮状态。
    ForgetPasswordActivity.checkInputState(activity);
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // 不做处理。
  }
}
