/*
 * Backs the chat message list: it holds ChatEntity rows and binds each row by showing one of the
 * system, left or right view in a ChatViewHolder and hiding the others. Bubble colors come from
 * the friend passed to setFriend. History enters through setChatList and prependList, and new
 * messages through addMessage, appendMessage and addReceivedMessage. addMessage uses the gap to
 * the previous row to decide whether the new row shows its time. Every append also sends an empty
 * message to the optional Handler.
 */
package com.dorvezo.biaobai.activity.chat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.ListUtils;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

import java.util.ArrayList;
import java.util.List;

public final class ChatAdapter extends BaseAdapter {
    private Activity activity = null;
    /**
     * getChatList returns this same list object, so edits made through it appear only after
     * notifyDataSetChanged; prependList inserts at index 0 and every add goes to the end.
     */
    protected List<ChatEntity> chatList = new ArrayList<ChatEntity>();
    private FriendEntity friend;
    private Handler handler;
    /**
     * Passed to Color.parseColor in getView, so it must stay a color string that parseColor
     * accepts; setFriend replaces the default.
     */
    private String bubbleColor = "#FFE4E4";

    /**
     * Read once here; getView compares it with the friend's session_creater_uid to decide which
     * side gets the grey bubble.
     */
    private String myUid = null;

    public ChatAdapter(FriendChatActivity activitycontext) {
        this.activity = activitycontext;
        this.myUid = LoginManager.getUid();
    }

    public final void setFriend(FriendEntity friendentity) {
        this.friend = friendentity;

        // With no friend or an empty service_set_avatar this returns before the reset below, so
        // bubbleColor keeps its previous value.
        if ((friend == null) || TextUtils.isEmpty(friend.service_set_avatar))
            return;

        bubbleColor = "#FFE4E4";
        // Uses the last path segment up to its first underscore: a value ending in /FF8800_big
        // gives #FF8800.
        String[] str = friend.service_set_avatar.split("/");
        if (str != null && str.length > 0) {
            String colorStr = str[str.length - 1];
            if (TextUtils.isEmpty(colorStr))
                return;

            String[] s = colorStr.split("_");
            if (s != null && s.length > 0) {
                bubbleColor = "#" + s[0];
            }
        }
    }

    public final List<ChatEntity> getChatList() {
        return chatList;
    }

    @Override
    public final int getCount() {
        return ListUtils.isEmpty(chatList) ? 0 : chatList.size();
    }

    @Override
    public final Object getItem(int index) {
        // Indexes at or past the end give null rather than an exception; getFirstPendingLocalId
        // and addMessage rely on that null to find the end of the list or an empty list.
        if (chatList != null && chatList.size() > 0 && index < chatList.size()) {
            return chatList.get(index);
        }
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view already carries its ChatViewHolder in its tag, so the holder is
            // built only once per inflated row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.biaobai_friend_chat_list_item_layout, parent, false);
        }
        if (convertView != null) {
            ChatViewHolder viewHolder = (ChatViewHolder) convertView.getTag();
            if (viewHolder == null || !(viewHolder instanceof ChatViewHolder)) {
                viewHolder = new ChatViewHolder(this, convertView);
                convertView.setTag(viewHolder);
            }
            ChatEntity chatEntity = (ChatEntity) getItem(index);
            if (chatEntity != null && viewHolder.itemView != null) {
                try {
                    viewHolder.chatEntity = chatEntity;

                    if (chatEntity.isSystemInfo()) {
                        viewHolder.systemView.setVisibility(View.VISIBLE);
                        viewHolder.leftView.setVisibility(View.GONE);
                        viewHolder.rightView.setVisibility(View.GONE);
                        viewHolder.systemView.bind(viewHolder.adapter.activity, viewHolder.adapter.handler, viewHolder.adapter,
                                viewHolder.chatEntity, viewHolder.adapter.friend);
                    } else {
                        // If the logged-in user created the session, mineBgColor is grey #E7E7E7
                        // and otherBgColor is bubbleColor; otherwise the two are swapped. leftView
                        // always gets mineBgColor. If friend was never set, this line throws and
                        // the catch below hides the row.
                        if (viewHolder.adapter.friend.session_creater_uid.equals(viewHolder.adapter.myUid)) {
                            // Zero means not yet parsed, so each holder keeps its first colors
                            // even if setFriend later changes bubbleColor.
                            if (viewHolder.mineBgColor == 0) {
                                viewHolder.mineBgColor = Color.parseColor("#E7E7E7");
                            }
                            if (viewHolder.otherBgColor == 0) {
                                viewHolder.otherBgColor = Color.parseColor(viewHolder.adapter.bubbleColor);
                            }
                        } else {
                            if (viewHolder.mineBgColor == 0) {
                                viewHolder.mineBgColor = Color.parseColor(viewHolder.adapter.bubbleColor);
                            }
                            if (viewHolder.otherBgColor == 0) {
                                viewHolder.otherBgColor = Color.parseColor("#E7E7E7");
                            }
                        }

                        viewHolder.leftView.setBubbleBackgrounColor(viewHolder.mineBgColor);
                        viewHolder.rightView.setBubbleBackgrounColor(viewHolder.otherBgColor);

                        // Received messages go in leftView and all others in rightView; hiding the
                        // unused views keeps a recycled row from showing its previous entity.
                        boolean flag = viewHolder.chatEntity.isMeReceiver();

                        viewHolder.systemView.setVisibility(View.GONE);
                        viewHolder.leftView.setVisibility(flag ? View.VISIBLE : View.GONE);
                        viewHolder.rightView.setVisibility(flag ? View.GONE : View.VISIBLE);
                        if (flag)
                            viewHolder.leftView.bind(viewHolder.adapter.activity, viewHolder.adapter.handler, viewHolder.adapter, viewHolder.chatEntity,
                                    viewHolder.adapter.friend);
                        else
                            viewHolder.rightView.bind(viewHolder.adapter.activity, viewHolder.adapter.handler, viewHolder.adapter, viewHolder.chatEntity,
                                    viewHolder.adapter.friend);
                    }

                    // The animation plays once: show_anim_type is cleared afterwards even if
                    // creating or playing it threw, so scrolling back to the row does not replay
                    // it.
                    if (viewHolder.chatEntity.show_anim_type != null) {
                        try {
                            AnimRequest animRequest = AnimLoader.create(viewHolder.chatEntity.show_anim_type);
                            animRequest.duration = 300L;
                            animRequest.play(viewHolder.itemView);
                        } catch (Exception e) {
                            //Do nothing
                        }

                        viewHolder.chatEntity.show_anim_type = null;
                    }
                } catch (Exception e) {
                    // Any failure while binding is logged, and the row's views are hidden so no stale content shows.
                    Log.w("ChatAdapter", "bind failed", e);
                    viewHolder.systemView.setVisibility(View.GONE);
                    viewHolder.leftView.setVisibility(View.GONE);
                    viewHolder.rightView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * No redraw here; ChatClearListener calls notifyDataSetChanged right after.
     */
    public final void clearList() {
        if (!ListUtils.isEmpty(chatList))
            chatList.clear();
    }

    public final void setChatList(List<ChatEntity> aList) {
        // Null or empty input leaves the current rows in place, and no notifyDataSetChanged is
        // sent.
        if (!ListUtils.isEmpty(aList)) {
            clearList();
            chatList.addAll(aList);
        }
    }

    /**
     * Runs only when the entity's session_id matches the friend's. The first row with the same
     * local_msg_id takes the new msg_id, upload_code and chat_ser_time, and the list is redrawn
     * even when no row matched.
     */
    public final void updateMessage(ChatEntity chatEntity) {
        if (chatEntity != null && !TextUtils.isEmpty(chatEntity.session_id) && (getCount() > 0) && friend != null
                && (friend.session_id.equals(chatEntity.session_id))) {
            int index = 0;
            for (; index < chatList.size(); index++) {
                ChatEntity chatItem = chatList.get(index);
                if ((chatItem != null) && (chatEntity.local_msg_id == chatItem.local_msg_id)) {
                    chatItem.msg_id = chatEntity.msg_id;
                    chatItem.upload_code = chatEntity.upload_code;
                    chatItem.chat_ser_time = chatEntity.chat_ser_time;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Sends code 14 after each append, and nothing while no Handler has been set.
     */
    private void notifyHandler() {
        if (handler != null)
            handler.sendEmptyMessage(14);

    }

    /**
     * The batch goes before the current first row in its own order; null or empty input does
     * nothing.
     */
    public final void prependList(List<ChatEntity> aList) {
        if (!ListUtils.isEmpty(aList)) {
            chatList.addAll(0, aList);
            notifyDataSetChanged();
        }
    }

    /**
     * Walks from the top to the first row whose chat_time is not 0 and returns its local_msg_id.
     * If no such row exists, getItem eventually returns null and the result is 0.
     * ChatScrollListener passes this value to loadHistory.
     */
    public final int getFirstPendingLocalId() {
        int localid = 0;
        int index = 0;
        while (true) {
            ChatEntity entityItem = (ChatEntity) getItem(index);
            if (entityItem == null || entityItem.chat_time != 0) {
                localid = entityItem != null ? entityItem.local_msg_id : localid;
                break;
            }
            index++;
        }

        return localid;
    }

    private void addWithTimeStamp(ChatEntity chatEntity) {
        if (chatEntity != null) {
            chatEntity.show_chat_time = true;
            chatList.add(chatEntity);

            notifyDataSetChanged();
            notifyHandler();
        }
    }

    /**
     * An entity already shown, as judged by isDuplicate, is dropped; any other entity goes through
     * addMessage and its time-gap rule.
     */
    public final void addReceivedMessage(ChatEntity itemEntity) {
        if (itemEntity != null) {
            if (isDuplicate(itemEntity)) {
                String s = "网络拉取文本已经被显示了：" + itemEntity.content;
            }
            else {
                String s = "网络拉取文本，插入界面插入成功：" + itemEntity.content;
                addMessage(itemEntity);
            }
        }
    }

    public final void appendMessage(ChatEntity chatEntity) {
        if (chatEntity != null) {
            chatList.add(chatEntity);
            notifyDataSetChanged();
            notifyHandler();
        }
    }

    /**
     * The first row always shows its time. A later row shows its time when the last row's
     * chat_time is nonzero and the new chat_time is more than 180000 greater or is smaller. A last
     * chat_time of 0 means a plain append.
     */
    public final void addMessage(ChatEntity chatEntity) {
        if (chatEntity != null) {
            if ((ChatEntity) getItem(0) == null) {
                addWithTimeStamp(chatEntity);
            }
            else {
                ChatEntity aItem = (ChatEntity) chatList.get(getCount() - 1);
                if (aItem == null || aItem.chat_time == 0) {
                    chatList.add(chatEntity);
                    notifyDataSetChanged();
                    notifyHandler();
                }
                else {
                    // Example: last row at 1000000 and new at 1150000 gives 150000, a plain
                    // append; new at 1200000 gives 200000 and shows the time.
                    long diff = chatEntity.chat_time - aItem.chat_time;
                    if ((diff > 180000) || (diff < 0))
                        addWithTimeStamp(chatEntity);
                    else {
                        chatList.add(chatEntity);
                        notifyDataSetChanged();
                        notifyHandler();
                    }
                }
            }
        }
    }

    /**
     * True only if the entity has a nonzero chat_time and a non-empty msg_id, and some row with a
     * nonzero chat_time carries the same msg_id; an empty list gives false.
     */
    public final boolean isDuplicate(ChatEntity entity) {
        boolean b_ret = false;
        if ((entity != null) && (entity.chat_time != 0) && !ListUtils.isEmpty(chatList) && !TextUtils.isEmpty(entity.msg_id)) {
            int size = this.chatList.size();
            int i = 0;
            while (i < size) {
                ChatEntity bItem = (ChatEntity) chatList.get(i);
                if ((bItem) != null && (bItem.chat_time != 0) && bItem.msg_id.equals(entity.msg_id)) {
                    String s = "XXXXX 消息已经被显示：" + entity.content + " msgid=" + entity.msg_id + " 已显示文本：" + bItem.content;
                    return true;
                }
                i++;
            }
        }
        return b_ret;
    }

}
