/*
 * Right-side chat row built on ChatInfoBaseView. It mirrors ChatInfoLeftView's avatar choice and
 * builds an info dialog that always shows the logged-in user's phone number. It adds no extra
 * status UI.
 */
package com.dorvezo.biaobai.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.dialog.MessageDialog;
import com.c.util.DeviceHelper;

public class ChatInfoRightView extends ChatInfoBaseView {

    public ChatInfoRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatInfoRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatInfoRightView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_info_right;
    }

    @Override
    protected final boolean isLeftSide() {
        return false;
    }

    @Override
    protected void setAvatarImage(boolean meCreater) {
        if (meCreater) {
            loadAvatar(this.friendEntity, this.avatarView);
        } else {
            this.avatarView.setImageResource(R.drawable.bb_logo);
        }
    }

    @Override
    protected final void showInfoDialog(boolean meCreater) {
        Context context = BiaoBaiApplication.getContext();
        if (this.friendEntity != null) {
            MessageDialog dialog;
            if (meCreater) {
                String callMe = String.format(context.getString(R.string.me_call_to_other_format),
                        this.friendEntity.service_set_name);
                String myPhone = LoginManager.getPhone();
                dialog = new MessageDialog(this.activity, callMe, DeviceHelper.formatPhoneNumber(myPhone),
                        this.friendEntity.service_set_avatar, false);
            } else {
                String callMe = String.format(context.getString(R.string.me_call_to_other_format),
                        this.friendEntity.friend_call_me);
                String myPhone = LoginManager.getPhone();
                if (this.friendEntity.isFriendIsXiuXiaoBai()) {
                    callMe = BiaoBaiApplication.getContext().getString(R.string.biaobai_space);
                }
                dialog = new MessageDialog(this.activity, callMe, DeviceHelper.formatPhoneNumber(myPhone),
                        this.friendEntity.service_set_to_avatar, true);
            }
            dialog.show();
        }
    }

    @Override
    protected void setChatStatusUi(boolean meCreater) {
    }

}
