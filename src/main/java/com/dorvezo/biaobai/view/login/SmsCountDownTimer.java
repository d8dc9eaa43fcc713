/*
 * Android CountDownTimer of 60,000 ms with a 1,000 ms interval that passes each tick, in
 * milliseconds left, and the finish event to one CountdownListener.
 */
package com.dorvezo.biaobai.view.login;

import android.os.CountDownTimer;

public final class SmsCountDownTimer extends CountDownTimer {
    /**
     * If left null, ticks and the finish event are dropped.
     */
    public CountdownListener listener = null;
    
    /**
     * Counts down 60 seconds, ticking once per second.
     */
    public SmsCountDownTimer() {
        super(60000L, 1000L);
    }

    @Override
    public final void onFinish() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onCountdownTick(millisUntilFinished);
        }
    }
}
