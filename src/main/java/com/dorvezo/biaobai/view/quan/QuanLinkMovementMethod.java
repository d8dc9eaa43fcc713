/*
 * Link movement method that lets taps outside the topic span reach a plain click listener.
 * LinkMovementMethod handles each event first; on ACTION_UP, if it reports the event as unhandled,
 * the QuanTextViewEx's clickListener is called with the widget.
 */
package com.dorvezo.biaobai.view.quan;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class QuanLinkMovementMethod extends LinkMovementMethod {
public QuanLinkMovementMethod(QuanTextViewEx tex) {
    textView = tex;
}

@Override
public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    boolean result = super.onTouchEvent(widget, buffer, event);
    if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
        if (!result && textView.clickListener != null) {
            textView.clickListener.onClick(widget);
        }
    }
    return result;
}

final QuanTextViewEx textView;
}
