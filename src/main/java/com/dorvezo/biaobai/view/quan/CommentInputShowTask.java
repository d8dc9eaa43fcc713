/*
 * Runnable that shows the soft keyboard for the owner's activity, reading that field when it runs
 * rather than when it is built.
 */
package com.dorvezo.biaobai.view.quan;

import com.dorvezo.util.ActivityHelper;

final class CommentInputShowTask implements Runnable {
CommentInputShowTask(CreateCommentView owner) {
    this.owner = owner;
}

//弹出键盘
@Override
public final void run() {
    ActivityHelper.showSoftInput(owner.activity);
}

final CreateCommentView owner;
}
