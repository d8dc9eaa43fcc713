/*
 * Shows the soft keyboard for an input view's EditText; posted with a delay by
 * showKeyboardDelayed.
 */
package com.dorvezo.biaobai.view.login;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {
    final InputBaseView view;
    final Activity activity;
    
    ShowKeyboardTask(InputBaseView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // Read at run time, not when the task was posted, so a later change to the view's EditText
        // is picked up.
        EditText edit = view.editText;
        if (activity != null && edit != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced
                // one.
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
