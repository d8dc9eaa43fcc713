package com.dorvezo.biaobai.view.login;

/**
 * Receives the remaining whole seconds. A value of 0 means sending is allowed again.
 */
public interface CountdownTickListener {
    
    /**
     * callback when timer tick
     * @param seconds unit seconds
     */
    void onCountdownTick(long seconds);
}
