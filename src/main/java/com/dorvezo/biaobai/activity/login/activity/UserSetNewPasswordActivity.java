/*
 * Password-setting screen for a logged-in user. It shows the formatted account phone, takes one
 * new password and posts it. A watcher ties the submit button to whether the field has text. The
 * button or the enter key calls submitPassword, which validates, shows loading and posts
 * asynchronously. onResult hides loading, then either saves the result, optionally logs out,
 * toasts and finishes, or shows the error in a dialog.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.view.login.EnterListener;
import com.dorvezo.biaobai.view.login.PasswordInputView;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.callback.ResultCallback;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.DeviceHelper;

import java.util.HashMap;
import java.util.Map;

/** 修改密码：用户登录状态下修改登陆密码。 */
@SuppressLint("HandlerLeak")
public class UserSetNewPasswordActivity extends FullScreenLoadingCustomTitleActivity implements
    SessionCallback, EnterListener {
  /**
   * Set before posting and cleared in onResult; drives the loading overlay through toggleLoading.
   */
  private boolean requesting = false;
  /**
   * Taken from the param_do_logout intent extra; false when the extra is absent.
   */
  private boolean logoutAfterSave = false;

  private TextWatcher passwordWatcher = new UserSetPasswordWatcher(this);
  private TextView titleView;

  PasswordInputView passwordInput;
  Button submitButton;

  /** 根据输入内容决定按钮状态。 */
  static void updateButtonState(UserSetNewPasswordActivity activity) {
    // Both views stay null if onCreate finished early for a logged-out user, so both are checked.
    if (activity.passwordInput != null && activity.submitButton != null) {
      activity.submitButton.setEnabled(activity.passwordInput.getTextLength() > 0);
    }
  }

  @Override
  protected final String getPageName() {
    return UserSetNewPasswordActivity.class.getSimpleName();
  }

  @Override
  protected final void onMessage(Message msg) {
    // 不做处理。
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.activity_user_set_password;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitleResource(R.string.infomation_18);

    // 未登录状态无法使用这个页面。
    if (!LoginManager.isLoggedIn()) {
      // Returning here leaves every view field null, which the null checks in updateButtonState
      // and submitPassword cover.
      finish();
      return;
    }

    // 显示电话号码。
    titleView = (TextView) findViewById(R.id.phone_info);
    titleView.setText(DeviceHelper.formatPhoneNumber(LoginManager.getPhone()));

    // 密码输入。
    passwordInput = (PasswordInputView) findViewById(R.id.user_password_input);
    passwordInput.setTextWatcher(passwordWatcher);
    passwordInput.setHint(R.string.infomation_14);
    passwordInput.showKeyboardDelayed(this);
    passwordInput.setEnterCallback(this);

    // 提交按钮。
    submitButton = (Button) findViewById(R.id.ok_button);
    // Starts disabled; the first typed character enables it through updateButtonState.
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(new UserSetPasswordClickListener(this));
    
    if (getIntent() != null) {
      this.logoutAfterSave = getIntent().getBooleanExtra("param_do_logout", false);
    }
  }

  /** 提交密码设置请求。 */
  final void submitPassword() {
    // Covers the case where onCreate returned before assigning the views.
    if (passwordInput == null) {
      return;
    }

    String password = passwordInput.getEditText();
    // 确保数据输入正确。
    if (!passwordInput.validatePassword(passwordInput)) {
      return;
    }

    // 确保有网络。
    if (!Downloader.ensureNetwork()) {
      return;
    }

    // 隐藏输入法，同时清除状态。
    ActivityHelper.hideSoftInput(UserSetNewPasswordActivity.this);

    // 显示等待画面。
    requesting = true;
    // Every early return above comes before this, so loading is never shown for invalid input or a
    // missing network.
    toggleLoading();

    // 发出修改请求。
    ResultCallback forwarder = new ResultCallback();
    if (!TextUtils.isEmpty(password)) {
      forwarder.listener = this;
      Map<String, String> params = new HashMap<String, String>();
      params.put("pw", password);
      HttpHelper.postAsync("https://api.service.example/an/user/setPw?sv=1&", params, forwarder);
    }
  }

  @Override
  public final void onResult(HttpResult result) {
    // 隐藏等待画面。
    requesting = false;
    // Loading is hidden before anything else, so every outcome ends it, including a null result,
    // which shows nothing more.
    toggleLoading();

    // 设置成功后，返回上一页面。
    if (result != null) {
      // 保存成功。
      if (result.isSuccess()) {
        // On success the returned content is stored and the server message shown. Then a logout if
        // requested, the fixed success toast, and the page closes.
        SettingConfig.saveServiceJson(result.content);
        ToastUtils.showToastWithDuration(result.errorMessage, Toast.LENGTH_SHORT);

        if (logoutAfterSave) {
          // Only when the opening intent set param_do_logout.
          LoginManager.logout(true);
        }
        
        // 显示提示。
        ToastUtils.showToast(R.string.infomation_172);

        finish();
      } else {
        // 保存失败。
        ActionDialog.createSingle(this, result.errorMessage, null).show();
      }
    }
  }

  /** 根据loading状态更新显示。 */
  private void toggleLoading() {
    if (requesting) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  @Override
  public final void onEnterPressed() {
    // Enter on the password field submits exactly as the button does.
    submitPassword();
  }
}
