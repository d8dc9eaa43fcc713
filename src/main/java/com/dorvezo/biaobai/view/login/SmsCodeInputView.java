/*
 * SMS verification code input with a send button that counts down between requests. The countdown
 * and the HTTP request live in the SmsCodeManager singleton, so they outlast this view; this view
 * registers as the manager's single tick listener and restores the button from getRemainingSeconds
 * when it is built. Clicking the button goes through SendCodeClickListener; the manager then calls
 * onResult with the HTTP outcome and onCountdownTick once per second, and each tick is passed on
 * to an optional outer listener. On failure a dialog is shown, and for two particular error
 * numbers its confirm button opens another screen and finishes the activity.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpResult;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

@SuppressLint("HandlerLeak")
public class SmsCodeInputView extends InputBaseView implements SessionCallback, CountdownTickListener {
    private Button sendCodeButton = null;
    private long   countdownSeconds = 0;
    /**
     * Optional outer observer; it receives every tick after the button has been updated.
     */
    CountdownTickListener    countdownListener = null;
    /**
     * Selects the register or password reset request and which error number gets the special
     * dialog.
     */
    boolean                  isRegister        = true; // true for register, false for reset password
    /**
     * Set through setActivityAndRegister; needed for single-button error dialogs and for finishing
     * after a dialog confirm.
     */
    Activity                 activity          = null;
    private Context          context           = null;
    PhoneInputView           phoneInputView    = null;
    
    public SmsCodeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SmsCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SmsCodeInputView(Context context) {
        super(context);
        this.context = context;
    }
    
    public void setCdCallback(CountdownTickListener listener) {
        this.countdownListener = listener;
    }
    
    @Override
    protected final void initLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_sms_code_input, this);
            
            // The manager keeps only one tick listener, so the most recently registered view
            // receives the ticks.
            SmsCodeManager.getInstance().setCountdownListener(this);
        }
    }
    /**
     * Detaches whichever view is registered so the singleton stops calling it.
     */
    public static void clearCallback() {
        SmsCodeManager.getInstance().setCountdownListener(null);
    }
    
    @Override
    protected final void initViews() {
        sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        // restore button state
        countdownSeconds = SmsCodeManager.getInstance().getRemainingSeconds();
        
        if (countdownSeconds == 0) {
            setSendEnabled(false);
        } else {
            updateSendButton();
        }
        // Registered again here after the button exists, so ticks from now on can update it.
        SmsCodeManager.getInstance().setCountdownListener(this);
    }
    
    public final void setSendEnabled(boolean isEnabled) {
        if (sendCodeButton != null) {
            // While a user is logged in the button stays disabled whatever is requested.
            isEnabled = LoginManager.isLoggedIn() ? false : isEnabled;
            sendCodeButton.setEnabled(isEnabled);
        }
    }
    
    public void setInputPhoneView(PhoneInputView inputView) {
        this.phoneInputView = inputView;
    }
    
    
    /**
     * set params
     */
    public final void setActivityAndRegister(Activity activity,boolean isRegister) {
        this.activity = activity;
        this.isRegister = isRegister;
    }

    @Override
    public final void onResult(HttpResult result) {
        if (result.isSuccess()) {
            // Starts at 60 right away so the button shows a countdown before the timer's first
            // tick arrives.
            countdownSeconds = 60;
            updateSendButton();
            // Send success
            ToastUtils.showToast(R.string.send_code_success);
            editText.setFocusable(true);
        } else { 
            // Zero re-enables the button so the user can try again after the error dialog.
            countdownSeconds = 0;
            updateSendButton();
            
            if (isRegister) {
                // In register mode errno 1008 gets a two-button dialog whose confirm opens the
                // login screen; any other error shows the server message.
                if (result.errno == 1008) {
                    ActionDialog.createDouble(context, R.string.mobile_exist, new SmsSendListener(this)).show();
                } else {
                    ActionDialog.createSingle(activity, result.errorMessage, null).show();
                }
            } else {
                // In reset mode errno 1016 gets a two-button dialog whose confirm opens
                // registration; any other error shows the server message.
                if (result.errno == 1016) {
                    ActionDialog.createDouble(context, R.string.reset_error, new SmsSendErrorListener(this)).show();
                } else {
                    ActionDialog.createSingle(activity, result.errorMessage, null).show();
                }
            } 
        }
    }
    

    @Override
    public final void onCountdownTick(long seconds) {
        // The manager sends whole seconds, for example 59 after 59,500 ms remain, and 0 when the
        // countdown ends.
        countdownSeconds = seconds;
        updateSendButton();
        
        if (countdownListener != null) {
            countdownListener.onCountdownTick(seconds);
        }
    }

    private void updateSendButton(){
        if (sendCodeButton != null) {
          // Zero means idle: the button is enabled, unless logged in, and shows the plain send
          // label.
          if (countdownSeconds == 0) {
            setSendEnabled(true);
            sendCodeButton.setText(R.string.send_code);
          } else {
              setSendEnabled(false);
              String format = BiaoBaiApplication.getContext().getString(R.string.send_code_later);
              // The countdown is put into the send_code_later format string, for example 42
              // seconds remaining gives that text with 42 filled in.
              String text = String.format(format, countdownSeconds);
              sendCodeButton.setText(text);    
          }  
        }
    }
    
    /** check input is qualified SMS code or not */
    public final boolean validateSmsCode(View animateView) {
        boolean result = false;
        if (animateView != null) {
            String smsCode = getEditText();
            // Exactly four characters are required: "123" and "12345" fail, "1234" passes.
            if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 4) {
                result = true;
            } else {
                // Any exception from the shake animation is ignored so the toast still appears.
                try {
                    AnimRequest request = AnimLoader.create(ChatAnimType.Shake);
                    request.duration = 700L;
                    request.play(animateView);
                } catch (Exception e) {
                }
        
                ToastUtils.showToast(R.string.sms_code_error_format);
            }
        }
        
        return result;
    }
}
