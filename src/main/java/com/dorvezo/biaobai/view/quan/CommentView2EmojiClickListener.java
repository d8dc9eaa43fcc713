/*
 * Forwards a click into the static CreateCommentView2.handleEmojiClick, passing the owner it was
 * built with.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentView2EmojiClickListener implements View.OnClickListener {
CommentView2EmojiClickListener(CreateCommentView2 owner) {
    this.owner = owner;
}

@Override
public final void onClick(View v) {
    CreateCommentView2.handleEmojiClick(owner);
}

final CreateCommentView2 owner;
}
