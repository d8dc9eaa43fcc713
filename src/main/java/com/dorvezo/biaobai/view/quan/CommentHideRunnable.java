/*
 * Runnable that sets the owner's emojiPanel to GONE, which removes the panel from layout rather
 * than only making it invisible.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentHideRunnable implements Runnable {
CommentHideRunnable(CreateCommentView owner) {
    this.owner = owner;
}

//隐藏表情面板
@Override
public final void run() {
    owner.emojiPanel.setVisibility(View.GONE);
}

final CreateCommentView owner;
}
