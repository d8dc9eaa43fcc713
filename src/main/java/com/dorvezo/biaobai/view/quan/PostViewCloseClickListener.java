/*
 * Click listener for the close button that calls the owner's close(), which clears the topic and
 * image and fades the overlay out.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class PostViewCloseClickListener implements View.OnClickListener {
PostViewCloseClickListener(CreateNewPostView owner) {
    this.owner = owner;
}

// 监听关闭按钮
@Override
public final void onClick(View v) {
    owner.close();
}

final CreateNewPostView owner;
}
