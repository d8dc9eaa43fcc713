/*
 * Touch listener on the edit box that runs the owner's adjustKeyboardBar on every touch event and
 * returns false, so the edit box still receives the touch.
 */
package com.dorvezo.biaobai.view.quan;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PostViewTouchListener implements View.OnTouchListener {
PostViewTouchListener(CreateNewPostView owner) {
    this.owner = owner;
}
//当用户触摸编辑框的时候触发该函数：
@SuppressLint("ClickableViewAccessibility")
@Override
public final boolean onTouch(View v, MotionEvent event) {
    owner.adjustKeyboardBar();
    return false;
}

final CreateNewPostView owner;
}
