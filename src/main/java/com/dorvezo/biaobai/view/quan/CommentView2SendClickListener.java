/*
 * Click listener for the send control that calls the CreateCommentView2 owner's send() and ignores
 * which view was clicked.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class CommentView2SendClickListener implements View.OnClickListener {
CommentView2SendClickListener(CreateCommentView2 owner) {
    this.owner = owner;
}

@Override
public final void onClick(View v) {
    owner.send();
}

final CreateCommentView2 owner;
}
