package com.dorvezo.biaobai.view.login;

/**
 * Timer-side callbacks in milliseconds. SmsCodeManager converts them to seconds.
 */
public interface CountdownListener {
    /**
     * callback when timer is finished
     */
    void onCountdownFinished();
    
    /**
     * callback when timer is ticking
     * @param millis unit milliseconds
     */
    void onCountdownTick(long millis);
}
