/*
 * Forwards every EditText text change event to the watcher currently set on the input view.
 */
package com.dorvezo.biaobai.view.login;

import android.text.Editable;
import android.text.TextWatcher;

final class TextWatcherDelegate implements TextWatcher {
    /**
     * The watcher is read on each event, so it can be set, replaced or cleared at any time.
     */
    final InputBaseView view;
    
    TextWatcherDelegate(InputBaseView view) {
        this.view = view;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // With no watcher set the event is dropped; the same check guards the other two callbacks.
        if (view.textWatcher != null) {
            view.textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (view.textWatcher != null) {
            view.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (view.textWatcher != null) {
            view.textWatcher.onTextChanged(s, start, before, count);
        }
    }

}
