/*
 * Turns an Enter key press in an input view's EditText into a call to that view's enter callback,
 * if one is set.
 */
package com.dorvezo.biaobai.view.login;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    final InputBaseView view;
    
    EnterKeyListener(InputBaseView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is matched, so one physical press fires the callback once rather than
        // again on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
           if (view.enterListener != null) {
               view.enterListener.onEnterPressed();
           }
        }
        
        // Returning false leaves the event unconsumed, so the EditText still handles Enter as it
        // normally would.
        return false;
    }
}
