/*
 * Runnable that calls the owner's hide() whenever it is run or posted.
 */
package com.dorvezo.biaobai.view.quan;

final class CommentHideTask implements Runnable {
CommentHideTask(CreateCommentView owner) {
    this.owner = owner;
}

// 隐藏评论框
@Override
public final void run() {
    owner.hide();
}

final CreateCommentView owner;
}
