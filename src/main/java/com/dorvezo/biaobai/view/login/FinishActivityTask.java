/*
 * Finishes the activity held by an SMS code input view; it is posted with a delay from the dialog
 * confirm listeners.
 */
package com.dorvezo.biaobai.view.login;

final class FinishActivityTask implements Runnable {
    final SmsCodeInputView view;
    
    FinishActivityTask(SmsCodeInputView view) {
        this.view = view;
    }
    @Override
    public final void run() {
        // The callers only post this task after checking that view.activity is non-null.
        view.activity.finish();
    }
    
}
