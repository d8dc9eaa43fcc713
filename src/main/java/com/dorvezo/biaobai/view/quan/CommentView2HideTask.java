/*
 * Runnable that sets both the owner's emojiPanel and its emojiIndicator to GONE, so the panel and
 * its indicator always disappear together.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentView2HideTask implements Runnable {
CommentView2HideTask(CreateCommentView2 owner) {
    this.owner = owner;
}

// 隐藏表情面板
@Override
public final void run() {
    owner.emojiPanel.setVisibility(View.GONE);
    owner.emojiIndicator.setVisibility(View.GONE);
}

final CreateCommentView2 owner;
}
