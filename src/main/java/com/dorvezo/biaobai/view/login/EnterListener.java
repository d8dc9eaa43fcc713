package com.dorvezo.biaobai.view.login;

/**
 * Called for every key event with the Enter key code, so both press and release trigger it.
 */
public interface EnterListener {
    /**
     * when enter key is pressed, notify observer
     */
    void onEnterPressed();
}
