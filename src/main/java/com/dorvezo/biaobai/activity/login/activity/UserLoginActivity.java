/*
 * Logs a user in with a phone number and a password. onCreate attaches the phone and password
 * watchers and fills the phone from the saved value. The static checkInputState enables the login
 * button and saves a phone once it has 11 or more characters. Pressing the button or Enter runs
 * attemptLogin, which validates, shows loading and posts the credentials asynchronously with this
 * activity as listener. onLoginResult clears loading and counts failures per phone for error
 * numbers 1004 and 1057, switching on the third from a local one-button message to the server
 * message with two buttons. A success resets that count.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.login.base.DoLoginResultCheckActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.view.login.EnterListener;
import com.dorvezo.biaobai.view.login.PasswordInputView;
import com.dorvezo.biaobai.view.login.PhoneInputView;
import com.dorvezo.user.callback.ResultCallback;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class UserLoginActivity extends DoLoginResultCheckActivity implements EnterListener {

    PhoneInputView phoneInput;
    PasswordInputView passwordInput;

    Button loginButton;
    private View forgetPasswordView;

    private boolean loading = false;

    private TextWatcher phoneWatcher = new UserLoginPhoneWatcher(this);
    private TextWatcher passwordWatcher = new UserLoginPasswordWatcher(this);

    /**
     * 根据输入内容刷新登录按钮的状态。
     */
    static void checkInputState(UserLoginActivity activity) {
        // Login is enabled only when both fields are non-empty. A 10-character phone is not saved;
        // one more character saves it.
        if (activity.phoneInput != null && activity.passwordInput != null && activity.loginButton != null) {
            activity.loginButton.setEnabled(activity.phoneInput.getTextLength() > 0 && activity.passwordInput.getTextLength() > 0);
            if (activity.phoneInput.getTextLength() >= 11) {
                TypeJsonDao.setValueSeven(activity.phoneInput.getEditText());
            }
        }
    }

    static void startForgetPassword() {
        ActivityLauncher.openForgetPassword();
    }

    @Override
    protected final String getPageName() {
        return UserLoginActivity.class.getSimpleName();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.login);

        showRightIcon();

        phoneInput = (PhoneInputView) findViewById(R.id.user_login_input_phone_view);
        phoneInput.setTextWatcher(phoneWatcher);
        phoneInput.showKeyboardDelayed(this);
        phoneInput.setFocusedStatus(true);

        passwordInput = (PasswordInputView) findViewById(R.id.user_login_input_password_view);
        passwordInput.setTextWatcher(passwordWatcher);
        passwordInput.setEnterCallback(this);

        loginButton = (Button) findViewById(R.id.user_login_submit_button);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new UserLoginClickListener(this));

        forgetPasswordView = findViewById(R.id.user_login_forget_password_view);
        forgetPasswordView.setOnClickListener(new UserLoginForgotClickListener(this));

        checkType = R.string.error_5;

        // The field is filled from the saved phone with no check for an empty value.
        phoneInput.setEditText(TypeJsonDao.getValueSeven());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UserLoginDelayedFocus runs 100 ms after resume.
        if (phoneInput != null) 
            phoneInput.postDelayed(new UserLoginDelayedFocus(this), 100);
    }

    @Override
    protected final void onLoginSuccess() {
        finish();
    }

    @Override
    protected final void onLoginFailure() {
        return;
    }

    /**
     * 执行登录流程。
     */
    final void attemptLogin() {
        // This runs before any check, so analytics starts even when validation stops the login.
        BiaoBaiApplication.initAnalytics(false);
        if (phoneInput == null || passwordInput == null)
            return;
        // The phone goes into the field because onLoginResult reads it to key the failure count.
        phone = phoneInput.getEditText();
        if (!phoneInput.validatePhone(phoneInput))
            return;
        // The phone is saved before the password check, so a valid phone is kept even when the
        // password is rejected.
        TypeJsonDao.setValueSeven(phone);
        String password = passwordInput.getEditText();
        if (!passwordInput.validatePassword(passwordInput))
            return;

        // Each earlier step returns quietly after its own validator; the network is checked last.
        if (!Downloader.ensureNetwork())
            return;
        ActivityHelper.hideSoftInput(this);
        loading = true;
        updateLoadingState();
        ResultCallback result = new ResultCallback();
        if (TextUtils.isEmpty(phone))
            return;
        if (TextUtils.isEmpty(password))
            return;
        result.listener = this;
        String url = "https://api.service.example/an/user/login?sv=1&";
        Map<String, String> params = new HashMap<String, String>();
        // mb carries the phone and pw the password.
        params.put("mb", phone);
        params.put("pw", password);
        HttpHelper.postAsync(url, params, result);
    }

    @Override
    protected final void onLoginResult(HttpResult result) {
        loading = false;
        updateLoadingState();
        // A success stores 0 for this phone, resetting the failure count used below.
        if (result.isSuccess())
            TypeJsonDao.setPerKeyInt(phone, 0);
        // 1016 gets a two-button dialog handled by UserLoginDialogCallback. 1004 and 1057 go
        // through the failure count. Anything else shows the server message as a short toast.
        if (result.errno == 1016) {
            ActionDialog.createDouble(this, result.errorMessage,
                    new UserLoginDialogCallback(this)
            ).show();
        } else if (result.errno == 1004
                || result.errno == 1057) {
            String errorMessage = BiaoBaiApplication.getContext().getString(R.string.password_invalid);
            String phone = this.phone;
            int times = 0;
            // With no phone, nothing is counted or stored and times stays 0, so the local message
            // with one button is shown.
            if (TextUtils.isEmpty(phone)) {
                times = 0;
            } else {
                if (TextUtils.isEmpty(phone)) {
                    times = 0;
                } else {
                    // The count is read from the entry keyed "22_" followed by the phone. A
                    // missing or empty entry counts as 0, and a non-numeric value makes parseInt
                    // throw.
                    String key = String.valueOf(22) + "_" + phone;
                    TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), key);
                    if (entity == null || TextUtils.isEmpty(entity.value)) {
                        times = 0;
                    } else {
                        times = Integer.parseInt(entity.value);
                    }
                }
                // The count is incremented and written back via setPerKeyInt for the same phone.
                times++;
                TypeJsonDao.setPerKeyInt(phone, times);
            }
            boolean singleButton = true;
            // With no entry, times becomes 1, so the local password_invalid message shows with one
            // button and LoginDialogCallbackEnabled. With a stored 2, times becomes 3, which
            // exceeds 2, so the server message shows in a two-button dialog with
            // LoginDialogCallbackDisabled.
            if (times > 2) {
                errorMessage = result.errorMessage;
                singleButton = false;
            }
            ActionDialog dialog = null;
            if (singleButton) {
                dialog = ActionDialog.createSingle(
                        this, errorMessage, new LoginDialogCallbackEnabled(this)
                );
            } else {
                dialog = ActionDialog.createDouble(
                        this, errorMessage,
                        new LoginDialogCallbackDisabled(this)
                );
            }
            // Only from the third failure on, and only for 1057, does the second button read as
            // the forget-password title.
            if (times > 2 && result.errno == 1057)
                dialog.setSecondaryText(R.string.forget_password_title);
            dialog.show();
        } else {
            ToastUtils.showToastWithDuration(result.errorMessage, Toast.LENGTH_SHORT);
        }
    }

    private void updateLoadingState() {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public final void onEnterPressed() {
        attemptLogin();
    }
}
