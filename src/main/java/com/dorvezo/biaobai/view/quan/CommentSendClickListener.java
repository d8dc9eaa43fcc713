/*
 * Click listener that calls the owner's send() and ignores which view was clicked.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentSendClickListener implements View.OnClickListener {
CommentSendClickListener(CreateCommentView owner) {
    this.owner = owner;
}

@Override
public final void onClick(View v) {
    owner.send();
}

final CreateCommentView owner;
}
