/*
 * Runnable that shows the soft keyboard for the CreateCommentView2 owner's activity, reading that
 * field only when it runs.
 */
package com.dorvezo.biaobai.view.quan;

import com.dorvezo.util.ActivityHelper;

final class CommentView2InputShowTask implements Runnable {
CommentView2InputShowTask(CreateCommentView2 owner) {
    this.owner = owner;
}

// 弹出键盘
@Override
public final void run() {
    ActivityHelper.showSoftInput(owner.activity);
}

final CreateCommentView2 owner;
}
