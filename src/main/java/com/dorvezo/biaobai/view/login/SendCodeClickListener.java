/*
 * Runs when the send-code button of an SMS code view is clicked: it records the phone number in
 * the shared SmsCodeManager, validates it, and if the phone is valid and ensureNetwork returns
 * true, asks the manager to send a code. Results then come back to the SMS view through the
 * manager's callbacks.
 */
package com.dorvezo.biaobai.view.login;

import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.c.download.Downloader;

final class SendCodeClickListener implements View.OnClickListener {
    final SmsCodeInputView view;
    
    SendCodeClickListener(SmsCodeInputView view) {
        this.view = view;
    }
    @Override
    public final void onClick(View btnView) {
        BiaoBaiApplication.initAnalytics(false);
        // Without a linked phone input view the click does nothing beyond the analytics call.
        if(view.phoneInputView!=null){
            // get phone number
            String phone = view.phoneInputView.getEditText();
            // Stored before validation; the invalid branch clears it again.
            SmsCodeManager.getInstance().setPhone(phone);
            
            // validate format
            if (!view.phoneInputView.validatePhone(view.phoneInputView)) {
                // Reporting 0 lets the outer countdown listener reset to the idle state.
                SmsCodeManager.getInstance().setPhone(null);
                if (view.countdownListener != null) {
                    view.countdownListener.onCountdownTick(0);
                }
            } else {
                // check network
                if (Downloader.ensureNetwork()) {
                    // request sms code
                    SmsCodeManager.getInstance().setCountdownListener(view);
                    // Makes the SMS view the target for both the HTTP result and the countdown
                    // ticks; false means a countdown is still running or the phone is empty, so
                    // the button is left as is.
                    if (SmsCodeManager.getInstance().requestCode(phone, view,view.isRegister)) {
                        view.setSendEnabled(false);
                        if (view.countdownListener != null) {
                            // 60 matches the length of SmsCountDownTimer's countdown, so the outer
                            // listener can show it before the first tick.
                            view.countdownListener.onCountdownTick(60L);
                        }
                    }
                    
                    // Focus moves to the code field whenever ensureNetwork succeeds, whether or
                    // not the request was sent.
                    view.editText.setFocusable(true);
                    view.editText.setFocusableInTouchMode(true);
                    view.editText.requestFocus();
                }
            }
        }
    }
}
