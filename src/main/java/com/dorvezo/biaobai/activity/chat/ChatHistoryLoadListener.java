/*
 * Places a delivered page of history in the adapter. The first page fills the empty list and
 * scrolls to the bottom, and later pages go in front of the current rows. A page of fewer than 20
 * entries, or an empty one, sets noMoreHistory.
 */
package com.dorvezo.biaobai.activity.chat;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.chatsync.ChatListCallback;
import com.c.util.ListUtils;

import java.util.List;

final class ChatHistoryLoadListener implements ChatListCallback {
    final FriendChatActivity activity;

    ChatHistoryLoadListener(FriendChatActivity chatactivity) {
        this.activity = chatactivity;
    }

    @Override
    public final void onChatsLoaded(List<ChatEntity> chatlist) {
        // Returning here also skips onHook and startPolling.
        if (activity.chatAdapter == null || activity.loadingView2 == null) {
            return;
        }

        activity.loadingView2.hide();
        if (!ListUtils.isEmpty(chatlist)) {
            int oldcount = chatlist.size();
            List<ChatEntity> preparedlist = FriendChatActivity.markShowChatTime(chatlist);

            if (activity.chatAdapter.getCount() <= 0) {
                activity.chatAdapter.setChatList(preparedlist);
                activity.scrollToBottom();
                activity.refreshListAndScroll();
                // lastTimestamp becomes nonzero here, which ChatScrollListener requires before it
                // asks for older history.
                activity.lastTimestamp = System.currentTimeMillis();
            } else {
                activity.chatAdapter.prependList(preparedlist);
                activity.messageList.setSelection(preparedlist.size() - 1);
            }

            if (oldcount < 20) {
                activity.noMoreHistory = true;
            }
            activity.showFirstBbPrompt();
            FriendChatActivity.showListHint(activity);
        } else {
            activity.noMoreHistory = true;
        }

        // Reached for empty pages too, so polling starts after every delivery that gets past the
        // check above.
        FriendChatActivity.onHook();
        activity.startPolling();
    }

}
