/*
 * Runs a chat with the friend held by ChatSessionManager as its current friend, with the base chat
 * activity supplying everything else. Opening the session clears the stored entry keyed by that
 * friend's id. A one-time hint is shown per logged-in phone number, tracked by a flag in
 * TypeJsonDao. When a saved message of type 1 arrives for an unlocked friend with status 1, the
 * message's friend id and avatar are copied onto the friend, and the friend is updated through
 * friendLoader.
 */
package com.dorvezo.biaobai.activity.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginUserInfo;
import com.dorvezo.biaobai.activity.main.ChatSessionManager;
import com.dorvezo.biaobai.db.chat.ChatDataManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntry;

@SuppressLint("HandlerLeak")
public class FeedBackChatActivity extends FriendChatActivity {
    /**
     * friend must already be set in ChatSessionManager, because its name is read straight away to
     * open the chat.
     */
    @Override
    final protected void initFeedBackSession() {
        friend = ChatSessionManager.getCurrentFriend();
        openChat(friend.name);
        // 清空待填写的数字标识
        TypeJsonDao.clearEntry(friend.friendId);
    }

    /**
     * The empty body means calls to this hook from the base class do nothing in feedback chats.
     */
    @Override
    final protected void clearPending() {
        // do nothing
    }

    @Override
    final protected void showFeedBackHint() {
        if(contentView != null) {
            boolean hadShown = false;

            // 只显示一次
            String key = "27_" + LoginUserInfo.getUserPhone();
            // The flag key is "27_" plus the logged-in phone, so each account gets its own
            // one-time hint.
            TypeJsonEntry entry = TypeJsonDao.findEntry(BiaoBaiApplication.getContext(), key);

            if(entry != null && !TextUtils.isEmpty(entry.value)) {
                int v = Integer.parseInt(entry.value);

                // Only the stored value 1 counts as shown; an empty value or any other number
                // shows the hint again.
                if(v == 1) {
                    hadShown = true;
                }
            }

            // The flag is saved before the one-second delay starts, so the hint is not scheduled
            // again even if the activity closes before it appears.
            if(!hadShown) {
                entry = new TypeJsonEntry();
                entry.key = "27_" + LoginUserInfo.getUserPhone();
                entry.value = "1";
                // 更新数据库
                TypeJsonDao.saveEntry(BiaoBaiApplication.getContext(), entry);

                contentView.postDelayed(new DelayedStartTask(this), 1000);
            }
        }
    }

    @Override
    final protected void onChatDataSaved(ChatDataManager cdm) {
        if(friend != null && cdm != null) {
            // For example, a saved message with type 1, friend status 1 and an unlocked friend
            // updates the friend; type 0 leaves it untouched.
            if(cdm.type == 1 && friend.status == 1 && !friend.isLocked()) {
                friend.friendId = cdm.friendId;
                friend.avatar = cdm.avatar;

                // update friend
                friendLoader.updateFriend(friend);

                // 清空待填写的数字标识
                TypeJsonDao.clearEntry(friend.friendId);
            }
        }
    }
}
