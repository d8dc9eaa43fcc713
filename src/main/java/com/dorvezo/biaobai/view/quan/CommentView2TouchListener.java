/*
 * Touch listener that calls the CreateCommentView2 owner's hide() on every touch event, of any
 * action, and returns false so the touched view still processes the event.
 */
package com.dorvezo.biaobai.view.quan;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class CommentView2TouchListener implements View.OnTouchListener {
CommentView2TouchListener(CreateCommentView2 owner) {
    this.owner = owner;
}

@SuppressLint("ClickableViewAccessibility")
@Override
public final boolean onTouch(View v, MotionEvent event) {
    owner.hide();
    return false;
}

final CreateCommentView2 owner;
}
