/*
 * Flips a password view between masked and visible each time the eye toggle is clicked.
 */
package com.dorvezo.biaobai.view.login;

import android.view.View;

final class PasswordToggleListener implements View.OnClickListener {
    final PasswordInputView view;
    
    PasswordToggleListener(PasswordInputView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        // Reads the current state from the view, so repeated clicks keep alternating.
        view.setPasswordVisible(!view.passwordVisible);
    }
}
