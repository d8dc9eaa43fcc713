/*
 * Touch listener that calls the owner's hide() on every touch event, whatever its action, and
 * returns false so the touched view still handles the event itself.
 */
package com.dorvezo.biaobai.view.quan;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class CommentTouchListener implements View.OnTouchListener {
CommentTouchListener(CreateCommentView owner) {
    this.owner = owner;
}

@SuppressLint("ClickableViewAccessibility")
@Override
public final boolean onTouch(View v, MotionEvent event) {
    owner.hide();
    return false;
}

final CreateCommentView owner;
}
