/*
 * Click handler for a post card's detail area: opens the post's comment list through the card,
 * then calls PushRegistry.register with "chat_postdetail".
 */
package com.dorvezo.biaobai.view.chat.post;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class ChatQuanPostClickListener implements View.OnClickListener {

    final ChatQuanPostView view;

    ChatQuanPostClickListener(ChatQuanPostView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.openDetail();
        PushRegistry.register("chat_postdetail");
    }
}
