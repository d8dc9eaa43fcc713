/*
 * Forwards a click on the view it is attached to into the static
 * CreateCommentView.handleEmojiClick, passing the owner it was built with.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentEmojiClickListener implements View.OnClickListener {
CommentEmojiClickListener(CreateCommentView owner) {
    this.owner = owner;
}

@Override
public final void onClick(View v) {
    CreateCommentView.handleEmojiClick(owner);
}

final CreateCommentView owner;
}
