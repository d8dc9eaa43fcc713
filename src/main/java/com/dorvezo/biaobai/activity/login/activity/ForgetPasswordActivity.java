/*
 * Resets a password from a phone number, an SMS code and a new password. onCreate attaches one
 * text watcher per field. The static checkInputState enables the send-code and submit buttons from
 * the field lengths and saves the phone number. While SmsCodeManager's countdown runs, the phone
 * field and send button stay locked. Pressing the button or Enter runs resetPassword, which
 * validates, shows loading and posts the form asynchronously with this activity as the callback
 * listener. onLoginResult clears loading and picks a dialog or a toast from the error number, and
 * onLoginSuccess closes the page.
 */
package com.dorvezo.biaobai.activity.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.base.DoLoginResultCheckActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.view.login.CountdownTickListener;
import com.dorvezo.biaobai.view.login.EnterListener;
import com.dorvezo.biaobai.view.login.PasswordInputView;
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

@SuppressLint("HandlerLeak")
public class ForgetPasswordActivity extends DoLoginResultCheckActivity implements CountdownTickListener, EnterListener {

    PhoneInputView phoneInput;
    SmsCodeInputView smsCodeInput;
    PasswordInputView passwordInput;

    Button submitButton;

    private boolean loading = false;

    private TextWatcher phoneWatcher = new ForgetPasswordPhoneWatcher(this);
    private TextWatcher smsWatcher = new ForgetPasswordCodeWatcher(this);
    private TextWatcher passwordWatcher = new ForgetPasswordPasswordWatcher(this);

    /**
     * 根据输入内容刷新提交按钮和验证码按钮的状态。
     */
    static void checkInputState(ForgetPasswordActivity activity) {
        if (activity.phoneInput != null && activity.smsCodeInput != null && activity.submitButton != null) {
            boolean enabled = activity.phoneInput.getTextLength() > 0 && activity.smsCodeInput.getTextLength() > 0
                    && activity.passwordInput.getTextLength() > 0;
            activity.submitButton.setEnabled(enabled);
            activity.smsCodeInput.setSendEnabled(activity.phoneInput.getTextLength() > 0);
            if (activity.phoneInput.getTextLength() > 0) {
                // The phone is saved on every change while the field is non-empty, unlike the
                // login page, which waits for 11 characters.
                TypeJsonDao.setValueSeven(activity.phoneInput.getEditText());
            }
            // 倒计时进行中时不允许修改手机号和重新发送
            if (SmsCodeManager.getInstance().getRemainingSeconds() > 0L) {
                activity.phoneInput.setEditEnable(false);
                activity.smsCodeInput.setSendEnabled(false);
            }
        }
    }

    @Override
    protected final String getPageName() {
        return ForgetPasswordActivity.class.getSimpleName();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCallback is static; it runs only when the view was found in onCreate.
        if (smsCodeInput != null) 
            SmsCodeInputView.clearCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.forget_password_title);

        phoneInput = (PhoneInputView) findViewById(R.id.forget_password_input_phone_view);
        phoneInput.setTextWatcher(phoneWatcher);
        phoneInput.showKeyboardDelayed(this);
        phoneInput.setFocusedStatus(true);

        smsCodeInput = (SmsCodeInputView) findViewById(R.id.forget_password_input_sms_view);
        smsCodeInput.setTextWatcher(smsWatcher);
        smsCodeInput.setActivityAndRegister(this, false);
        smsCodeInput.setInputPhoneView(phoneInput);

        passwordInput = (PasswordInputView) findViewById(R.id.forget_password_input_password_view);
        passwordInput.setTextWatcher(passwordWatcher);
        passwordInput.setHint(R.string.please_input_password_twice);
        passwordInput.setEnterCallback(this);

        submitButton = (Button) findViewById(R.id.forget_password_ensure_button);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new ForgetPasswordClickListener(this));

        // 初始化的时候设置手机号码
        String phone = SmsCodeManager.getInstance().getPhone();
        // The phone held by SmsCodeManager wins; otherwise the saved value is used. If both are
        // empty, the field keeps its layout content.
        if (TextUtils.isEmpty(phone))
            phone = TypeJsonDao.getValueSeven();
        if (!TextUtils.isEmpty(phone))
            phoneInput.setEditText(phone);

        // checkType uses the error_5 string resource, as the login page does.
        checkType = R.string.error_5;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back closes the page at once and consumes the event; other keys go to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                result = true;
                break;
        }
        return (result || super.onKeyDown(keyCode, event));
    }

    @Override
    public final void closeActivity() {
        finish();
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
     * 重置密码。
     */
    final void resetPassword() {
        // The steps run in order and stop at the first failure: validate the phone, store it,
        // validate the code, validate the password, then check the network. The phone is stored
        // even when a later check fails.
        if (phoneInput == null || smsCodeInput == null)
            return;
        phone = phoneInput.getEditText();
        if (!phoneInput.validatePhone(phoneInput))
            return;
        TypeJsonDao.setValueSeven(phone);
        String smscode = smsCodeInput.getEditText();
        if (!smsCodeInput.validateSmsCode(smsCodeInput))
            return;
        String password = passwordInput.getEditText();
        if (!passwordInput.validatePassword(passwordInput))
            return;
        if (!Downloader.ensureNetwork())
            return;
        ActivityHelper.hideSoftInput(this);
        loading = true;
        updateLoadingState();
        ResultCallback result = new ResultCallback();
        if (TextUtils.isEmpty(phone))
            return;
        if (TextUtils.isEmpty(smscode))
            return;
        if (TextUtils.isEmpty(password))
            return;
        // This activity becomes the callback's listener for the reply.
        result.listener = this;
        String url = "https://api.service.example/an/user/findpw?sv=1&";
        Map<String, String> params = new HashMap<String, String>();
        // Form fields: mb is the phone, sms the code and pw the new password.
        params.put("mb", phone);
        params.put("sms", smscode);
        params.put("pw", password);
        HttpHelper.postAsync(url, params, result);
    }

    @Override
    protected final void onLoginResult(HttpResult result) {
        // The loading indicator is hidden before any dialog or toast appears.
        loading = false;
        updateLoadingState();
        // 1016 gets a two-button dialog handled by ForgetPasswordDialogCallback. 1007 and 1059 get
        // a one-button dialog with no callback, and 1059 also ends the SMS countdown. Every other
        // number shows the server message as a short toast.
        if (result.errno == 1016) {
            ActionDialog.createDouble(this, result.errorMessage,
                    new ForgetPasswordDialogCallback(this)
            ).show();
        } else if (result.errno == 1007
                || result.errno == 1059) {
            ActionDialog.createSingle(this, result.errorMessage, null).show();
            if (result.errno == 1059)
                SmsCodeManager.getInstance().onCountdownFinished();
        } else {
            ToastUtils.showToastWithDuration(result.errorMessage, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onCountdownTick(long millisUntilFinished) {
        // Zero remaining time unlocks the phone field; any other value, such as 30000 ms, keeps it
        // locked.
        if (millisUntilFinished == 0L) {
            phoneInput.setEditEnable(true);
        } else {
            phoneInput.setEditEnable(false);
        }
    }

    private void updateLoadingState() {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Enter in the password field submits, just like the button.
     */
    @Override
    public final void onEnterPressed() {
        resetPassword();
    }
}
