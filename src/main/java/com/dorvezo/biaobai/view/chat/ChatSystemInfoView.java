/*
 * A chat row for system notices. It inflates chat_systeminfo into itself, finds its single text
 * view after inflation, and in bind stores the row's context and shows the message's system text.
 * A message without system_info shows empty text, so a reused row does not keep earlier text.
 */
package com.dorvezo.biaobai.view.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

public class ChatSystemInfoView extends FrameLayout {

    /**
     * Set only in onFinishInflate, so bind needs that to have run before it.
     */
    protected TextView systemInfoText = null;

    protected ChatEntity chatEntity = null;
    protected FriendEntity friendEntity = null;

    protected Activity activity = null;
    protected Handler handler = null;
    protected BaseAdapter adapter = null;

    public ChatSystemInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public ChatSystemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ChatSystemInfoView(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Inflates with this view as the parent, so the layout's views become children of this
     * FrameLayout.
     */
    private void inflateLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.chat_systeminfo, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            this.systemInfoText = (TextView) findViewById(R.id.chat_system_info_text);
        }
    }

    /**
     * Does nothing if any argument is null, which leaves any earlier text and fields in place.
     */
    public final void bind(Activity activity, Handler handler, BaseAdapter adapter,
            ChatEntity chatEntity, FriendEntity friendEntity) {
        if (chatEntity != null && friendEntity != null && activity != null && adapter != null
                && handler != null) {
            this.handler = handler;
            this.activity = activity;
            this.adapter = adapter;
            this.chatEntity = chatEntity;
            this.friendEntity = friendEntity;

            // Empty text for a missing system_info clears whatever the reused view showed before.
            if (this.chatEntity.system_info == null) {
                this.systemInfoText.setText("");
            } else {
                this.systemInfoText.setText(this.chatEntity.system_info.sys_info);
            }
        }
    }
}
