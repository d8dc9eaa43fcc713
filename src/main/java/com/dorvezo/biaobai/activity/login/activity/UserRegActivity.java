/*
 * Registration screen where the user enters a phone number and SMS code and posts them to the
 * register endpoint. Two watchers call updateButtonState on every edit; it enables sending and
 * submitting from the field lengths and the shared SmsCodeManager countdown. Submission goes
 * through submitRegistration from the button or the enter key. The reply arrives in onLoginResult,
 * which clears loading and picks a dialog or toast by error number.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.base.DoLoginResultCheckActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.view.login.CountdownTickListener;
import com.dorvezo.biaobai.view.login.EnterListener;
import com.dorvezo.biaobai.view.login.PhoneInputView;
import com.dorvezo.biaobai.view.login.SmsCodeInputView;
import com.dorvezo.biaobai.view.login.SmsCodeManager;
import com.dorvezo.user.callback.ResultCallback;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import java.util.HashMap;
import java.util.Map;

/** 用户注册页面，输入手机号与验证码后注册。 */
@SuppressLint("HandlerLeak")
public class UserRegActivity extends DoLoginResultCheckActivity implements CountdownTickListener,
    EnterListener {
  /**
   * True from just before the request is posted until onLoginResult runs; toggleLoading maps it to
   * the loading overlay.
   */
  private boolean requesting = false;

  private TextWatcher phoneWatcher = new UserRegPhoneWatcher(this);
  private TextWatcher smsWatcher = new UserRegSmsWatcher(this);
  private View declareView = null;

  /**
   * Package-visible and null until onCreate assigns them, which is why updateButtonState checks
   * all three.
   */
  PhoneInputView phoneInput;
  SmsCodeInputView smsCodeInput;
  Button submitButton;

  /** 根据输入内容决定验证码按钮及注册按钮状态。 */
  static void updateButtonState(UserRegActivity activity) {
    if (activity.phoneInput != null && activity.smsCodeInput != null && activity.submitButton != null) {
      // Example: phone "138" with an empty code enables send but keeps submit off. Filling both
      // fields enables both.
      if (activity.phoneInput.getTextLength() <= 0) {
        activity.smsCodeInput.setSendEnabled(false);
        activity.submitButton.setEnabled(false);
      } else {
        activity.smsCodeInput.setSendEnabled(true);
        activity.submitButton.setEnabled(!(activity.smsCodeInput.getTextLength() <= 0));
        // Each edit that leaves the phone non-empty saves its current text, which onCreate reads
        // back through getValueSeven.
        TypeJsonDao.setValueSeven(activity.phoneInput.getEditText());
      }
      // Runs last so a live countdown overrides the choices above. While seconds remain, the phone
      // is locked and send stays off even when a number is entered.
      if (SmsCodeManager.getInstance().getRemainingSeconds() > 0) {
        activity.phoneInput.setEditEnable(false);
        activity.smsCodeInput.setSendEnabled(false);
      }
    }
  }

  @Override
  protected final String getPageName() {
    return UserRegActivity.class.getSimpleName();
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.activity_user_reg;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // 注销验证码相关资源。
    if (smsCodeInput != null) {
      // The static clearCallback runs only if onCreate got far enough to assign smsCodeInput.
      SmsCodeInputView.clearCallback();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitleResource(R.string.infomation_6);
    showRightIcon();

    declareView = findViewById(R.id.user_xieyi_view);
    declareView.setOnClickListener(new UserRegDeclareClickListener(this));

    // 手机输入。
    phoneInput = (PhoneInputView) findViewById(R.id.reg_phone_input);
    phoneInput.setTextWatcher(phoneWatcher);
    phoneInput.setFocusedStatus(true);

    // 验证码输入。
    smsCodeInput = (SmsCodeInputView) findViewById(R.id.reg_sms_code_input);
    smsCodeInput.setTextWatcher(smsWatcher);
    // The code input reports countdown ticks and the enter key to this activity, and reads the
    // number from phoneInput.
    smsCodeInput.setCdCallback(this);
    smsCodeInput.setActivityAndRegister(this, true);
    smsCodeInput.setInputPhoneView(phoneInput);
    smsCodeInput.setEnterCallback(this);

    // 提交按钮。
    submitButton = (Button) findViewById(R.id.reg_user_btn);
    // Starts disabled; updateButtonState enables it once both fields have text.
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(new UserRegSubmitClickListener(this));

    // 如果之前已经输入过电话号码，需要限制修改。
    String phone = SmsCodeManager.getInstance().getPhone();
    // A number held by SmsCodeManager is filled in and made read-only. onCountdownTick unlocks it
    // when the countdown reaches zero.
    if (!TextUtils.isEmpty(phone)) {
      phoneInput.setEditText(phone);
      phoneInput.setEditEnable(false);
    }

    checkType = R.string.error_5;

    // 设置以前输入的电话号码记录。
    String topPhone = TypeJsonDao.getValueSeven();
    // Runs after the block above, so this stored value replaces any number set from
    // SmsCodeManager, while the read-only state set there remains.
    phoneInput.setEditText(topPhone);
  }

  @Override
  protected final void onLoginSuccess() {
    finish();
  }

  @Override
  protected final void onLoginFailure() {
  }

  /** 提交注册请求。 */
  final void submitRegistration() {
    BiaoBaiApplication.initAnalytics(false);
    
    // 确保数据输入正确。
    if (phoneInput == null || smsCodeInput == null) {
      return;
    }

    // Kept in the inherited phone field, which the request parameters read later.
    this.phone = phoneInput.getEditText();
    boolean checkPhoneResult = phoneInput.validatePhone(phoneInput);
    if (!checkPhoneResult) {
      return;
    }
    // 本地记录输入的号码。
    TypeJsonDao.setValueSeven(this.phone);

    // 确保数据输入正确。
    String smsCode = smsCodeInput.getEditText();
    // The phone was already saved above, so a rejected code still leaves the number remembered.
    // Each failed check returns before loading starts.
    if (!smsCodeInput.validateSmsCode(smsCodeInput)) {
      return;
    }

    // 确保有网络。
    if (!Downloader.ensureNetwork()) {
      return;
    }
    // 隐藏输入法，同时清除状态。
    ActivityHelper.hideSoftInput(UserRegActivity.this);

    // 显示等待画面。
    requesting = true;
    // Nothing else in this class clears requesting; only onLoginResult resets it.
    toggleLoading();

    // 发出注册请求。
    ResultCallback forwarder = new ResultCallback();
    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)) {
      forwarder.listener = this;
      Map<String, String> params = new HashMap<String, String>();
      params.put("mb", phone);
      params.put("sms", smsCode);
      // Sends the phone as mb and the code as sms, asynchronously. The reply is delivered to this
      // activity through the forwarder's listener.
      HttpHelper.postAsync("https://api.service.example/an/user/register?sv=1&", params, forwarder);
    }
  }

  @Override
  protected final void onLoginResult(HttpResult result) {
    // 隐藏等待画面。
    requesting = false;
    toggleLoading();

    // errno 1008 offers a two-button dialog whose confirm opens the login page and finishes this
    // one.
    if (result.errno == 1008) {
      ActionDialog.createDouble(this, result.errorMessage, new UserRegDialogCallback(this)).show();
    } else if (result.errno == 1007
        || result.errno == 1058) {
      ActionDialog.createSingle(this, result.errorMessage, null).show();

      // 1058 also ends the shared SmsCodeManager countdown, while 1007 only shows the message.
      if (result.errno == 1058) {
        SmsCodeManager.getInstance().onCountdownFinished();
      }
    } else {
      // Every other errno shows errorMessage as a short toast.
      ToastUtils.showToastWithDuration(result.errorMessage, Toast.LENGTH_SHORT);
    }
  }

  @Override
  public final void onCountdownTick(long secondsLeft) {
    // Example: a tick of 59 keeps the phone locked; the tick of 0 unlocks it so a new number can
    // be typed.
    if (secondsLeft == 0) {
      phoneInput.setEditEnable(true);
    } else {
      phoneInput.setEditEnable(false);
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
    submitRegistration();
  }
}
