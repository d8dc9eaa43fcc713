/*
 * Confirm handler for the error dialog shown on a failed password reset code request: it opens
 * user registration and then finishes the hosting activity.
 */
package com.dorvezo.biaobai.view.login;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.dialog.ActionListener;

final class SmsSendErrorListener implements ActionListener {
    final SmsCodeInputView view;
    
    SmsSendErrorListener(SmsCodeInputView view) {
        this.view = view;
    }
    @Override
    public void onResult(int result) {
        
    }

    @Override
    public void onConfirm() {
        // open user reg
        ActivityLauncher.openUserReg();
        if(view.activity != null){
            // The finish is delayed 500 ms after the launch call, and is skipped if no activity
            // was set.
            view.postDelayed(new FinishActivityTask(view), 500);
        }
    }

}
