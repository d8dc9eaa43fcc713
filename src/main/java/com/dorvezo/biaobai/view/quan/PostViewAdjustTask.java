/*
 * Runnable that runs the owner's adjustKeyboardBar again; show() posts it with a 300 ms delay as a
 * second pass after the immediate one.
 */
package com.dorvezo.biaobai.view.quan;

final class PostViewAdjustTask implements Runnable {
PostViewAdjustTask(CreateNewPostView owner) {
    this.owner = owner;
}

@Override
public final void run() {
  //依据键盘高度，调整键盘伸展栏的高度
    owner.adjustKeyboardBar();
}

final CreateNewPostView owner;
}
