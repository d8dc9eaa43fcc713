/*
 * Shared singleton that sends SMS code requests and runs the 60-second resend countdown for the
 * login views. requestCode makes an async HTTP call whose result comes back through requestHelper
 * to onResult; on success the timer starts and its ticks arrive in onCountdownTick, which turns
 * milliseconds into seconds and passes them to the single registered tick listener. On failure, or
 * when the timer finishes, the state is reset and a 0 is sent out. The requesting view is kept
 * separately as resultListener and receives each HTTP result.
 */
package com.dorvezo.biaobai.view.login;

import android.text.TextUtils;

import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.callback.ResultCallback;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeManager implements SessionCallback, CountdownListener {
    private static SmsCodeManager instance      = null;
    private String                phone         = null;
    private SmsCountDownTimer     timer         = null;
    private CountdownTickListener countdownListener = null;
    /**
     * Holds this manager as its listener, so HTTP results come back to onResult.
     */
    private ResultCallback        requestHelper = null;
    /**
     * Whole seconds left in the countdown; a value above zero blocks new requests.
     */
    private long                  remainingSeconds = 0;
    private SessionCallback       resultListener  = null;
    
    public SmsCodeManager() {
        // Created lazily on first use; every caller shares this one instance and its countdown
        // state.
        requestHelper = new ResultCallback();
    }
    
    public static SmsCodeManager getInstance() {
        if (instance == null) {
            instance = new SmsCodeManager();
        }
        
        return instance;
    }
    
    /**
     * callback
     */
    private void notifyCountdown() {
        // Locked on the same monitor as setCountdownListener, so a listener swap and a
        // notification do not interleave.
        synchronized (SmsCodeManager.class) {
            if (countdownListener != null) {
                countdownListener.onCountdownTick(remainingSeconds);
            }
        }
    }
    
    public final void setCountdownListener(CountdownTickListener listener) {
        synchronized (SmsCodeManager.class) {
            countdownListener = listener;
        }
    }
    
    public final void setPhone(String phoneNumber) {
        phone = phoneNumber;
    }
    
    public final String getPhone() {
        return phone;
    }
    
    /**
     *  send the sms code to target phone
     * @param phone mobile
     * @param listener response processor
     * @param isRegister true for register ,false for reset password
     */
    public final boolean requestCode(String phone, SessionCallback listener, boolean isRegister) {
        boolean result = false;
        
        // Refused while a countdown is running or when the phone is empty; the return value is
        // false in both cases.
        if (remainingSeconds <= 0) {
            if (!TextUtils.isEmpty(phone)) {
                this.phone = phone;
                this.resultListener = listener;
                
                if (isRegister){
                    if (!TextUtils.isEmpty(phone)) {
                        requestHelper.listener = this;
                        Map<String, String> params = new HashMap<>();
                        // The phone number goes in the "mb" parameter; the two branches differ
                        // only in the endpoint, register or password reset.
                        params.put("mb", phone);
                        HttpHelper.getAsync("https://api.service-host.example/an/user/regvcode?sv=1&", params, requestHelper);
                    }
                }else{
                    if (!TextUtils.isEmpty(phone)) {
                        requestHelper.listener = this;
                        Map<String, String> params = new HashMap<>();
                        params.put("mb", phone);
                        HttpHelper.getAsync("https://api.service-host.example/an/user/findpwvcode?sv=1&", params, requestHelper);
                    }
                }
                
                // True means the request was dispatched, not that it succeeded; the outcome
                // arrives later in onResult.
                result = true;
            }
        }
        
        return result;
    }
    
    public final long getRemainingSeconds() {
        return remainingSeconds;
    }
    
    // region Countdown (CountdownListener)
    
    @Override
    public final void onCountdownFinished() {
        // Clears the phone, zeroes the count and notifies 0 so registered views re-enable sending.
        phone = null;
        remainingSeconds = 0;
        notifyCountdown();
            
        if (timer != null) {
            timer.cancel();
            // Dropping the timer makes the next successful request create a fresh one.
            timer = null;
        }
    }

    @Override
    public final void onCountdownTick(long millis) {
        // Integer division drops the fraction: 59,500 ms gives 59 and 800 ms gives 0.
        remainingSeconds = (millis / 1000);
        notifyCountdown();
    }

    // endregion Countdown (CountdownListener)
    
    // region Response (SessionCallback)
    
    @Override
    public final void onResult(HttpResult result) {
        if (result.isSuccess()) {
            // The timer is kept and reused across requests until the countdown finishes.
            if (timer == null) {
                timer = new SmsCountDownTimer();
                timer.listener = this;
            }
            
            // The timer starts before the view is told, so the view's own reset to 60 is followed
            // shortly by real ticks.
            timer.start();
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        } else {
            if (resultListener != null) {
                resultListener.onResult(result);
            }
            // Runs after the view gets the failure, so the view then receives a 0 tick and the
            // state is cleared.
            onCountdownFinished();
        }
    }

    // endregion Response (SessionCallback)
}
