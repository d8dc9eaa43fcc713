/*
 * Per-row cache that ChatAdapter.getView keeps in the row view's tag; it looks up the system, left
 * and right views once and holds the entity last bound to the row.
 */
package com.dorvezo.biaobai.activity.chat;

import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.view.chat.ChatInfoLeftView;
import com.dorvezo.biaobai.view.chat.ChatInfoRightView;
import com.dorvezo.biaobai.view.chat.ChatSystemInfoView;

public final class ChatViewHolder {
    public ChatEntity chatEntity;

    public View itemView;
    public ChatSystemInfoView systemView;
    public ChatInfoLeftView leftView;
    public ChatInfoRightView rightView;

    /**
     * Bubble colors parsed on the first bind; 0 means not yet set, and once set they last as long
     * as the holder.
     */
    public int mineBgColor;
    public int otherBgColor;

    /**
     * getView reads the adapter's activity, handler, friend and bubbleColor through this
     * reference.
     */
    final ChatAdapter adapter;

    public ChatViewHolder(ChatAdapter chatAdapter, View itemview) {
        this.adapter = chatAdapter;
        this.mineBgColor = 0;
        this.otherBgColor = 0;

        this.itemView = itemview;
        this.systemView = (ChatSystemInfoView) this.itemView.findViewById(R.id.view_biaobai_chat_system_info);
        this.leftView = (ChatInfoLeftView) this.itemView.findViewById(R.id.view_biaobai_chat_info_left);
        this.rightView = (ChatInfoRightView) this.itemView.findViewById(R.id.view_biaobai_chat_info_right);
    }
}
