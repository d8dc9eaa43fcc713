/*
 * Left-side chat row built on ChatInfoBaseView. It picks the left layout and the avatar for the
 * side, and builds the info dialog from the session's friend data. It also manages a one-time
 * action button. setChatStatusUi shows the button when the message's action is 1. Its click
 * listener leads to reset, which clears the action and stores the message so later binds keep the
 * button hidden.
 */
package com.dorvezo.biaobai.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.dialog.MessageDialog;
import com.dorvezo.push.PushRegistry;
import com.c.util.DeviceHelper;

public class ChatInfoLeftView extends ChatInfoBaseView {

    /**
     * Looked up in initViews and hidden there. setChatStatusUi shows it for messages whose action
     * is 1.
     */
    protected View actionButton = null;

    // reports the share event and starts sharing the bound message
    static void shareMessage(ChatInfoLeftView view) {
        // Both the friend and the message must already be bound, since their ids are read without
        // null checks.
        PushRegistry.register("message_share");
        ActivityLauncher.openWeiXinShareByMsg(view.friendEntity.session_id, view.chatEntity.local_msg_id);
    }

    public ChatInfoLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatInfoLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInfoLeftView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_info_left;
    }

    @Override
    protected final boolean isLeftSide() {
        return true;
    }

    /**
     * On the left side, the session creator sees the app logo, while others see the friend's
     * loaded avatar. ChatInfoRightView swaps these.
     */
    @Override
    protected void setAvatarImage(boolean meCreater) {
        if (meCreater) {
            this.avatarView.setImageResource(R.drawable.bb_logo);
        } else {
            loadAvatar(this.friendEntity, this.avatarView);
        }
    }

    /**
     * Builds a two-branch dialog. The creator sees the friend nickname, the friend's phone and the
     * to-avatar. Other users see service_set_name with the app's phone string and
     * service_set_avatar. Nothing is shown when friendEntity is null.
     */
    @Override
    protected final void showInfoDialog(boolean meCreater) {
        Context context = BiaoBaiApplication.getContext();
        if (this.friendEntity != null) {
            MessageDialog dialog;
            if (meCreater) {
                String callMe = String.format(context.getString(R.string.chat_user_me_call_format),
                        this.friendEntity.me_create_session_friend_nick);
                String phone = this.friendEntity.friend_ys_phone;
                // For this kind of friend, a fixed number is shown in place of friend_ys_phone.
                if (this.friendEntity.isFriendIsXiuXiaoBai()) {
                    phone = "13000000000";
                }
                dialog = new MessageDialog(this.activity, callMe,
                        DeviceHelper.formatPhoneNumber(phone),
                        this.friendEntity.service_set_to_avatar, true);
            } else {
                String callMe = String.format(context.getString(R.string.chat_user_me_call_format),
                        this.friendEntity.service_set_name);
                // The app's own phone string is passed as it is, without formatPhoneNumber.
                String phone = context.getString(R.string.biaobai_phone);
                dialog = new MessageDialog(this.activity, callMe, phone,
                        this.friendEntity.service_set_avatar, false);
            }
            dialog.show();
        }
    }

    /**
     * Runs the base lookups first, so findViewById sees the inflated left layout. The button
     * starts hidden.
     */
    @Override
    protected final void initViews() {
        super.initViews();
        this.actionButton = findViewById(R.id.chat_left_action);
        this.actionButton.setVisibility(View.GONE);
        this.actionButton.setOnClickListener(new ChatInfoLeftHideClickListener(this));
    }

    /**
     * The action is offered once: it is cleared on the message, which is stored again so the
     * button stays hidden when the row is bound later, and the button is hidden.
     */
    final void reset() {
        this.actionButton.setVisibility(View.GONE);
        if (this.chatEntity != null) {
            this.chatEntity.action = 0;
            ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), this.chatEntity);
        }
    }

    @Override
    protected void setChatStatusUi(boolean meCreater) {
        this.actionButton.setVisibility(View.GONE);
        if (this.chatEntity != null && this.chatEntity.action == 1) {
            this.actionButton.setVisibility(View.VISIBLE);
        }
    }

}
