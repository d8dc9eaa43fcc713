/*
 * Refreshes an input view's focused or idle indicator whenever its EditText gains or loses focus.
 */
package com.dorvezo.biaobai.view.login;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final InputBaseView view;
    
    FocusChangeListener(InputBaseView view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The hasFocus argument is ignored; updateFocusedStatus reads editText.isFocused() itself.
        view.updateFocusedStatus();
    }

}
