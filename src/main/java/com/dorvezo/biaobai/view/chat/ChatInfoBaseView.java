/*
 * Abstract base for a chat message row. It inflates a subclass-chosen layout into itself and wires
 * the shared child views, then fills them from a ChatEntity and FriendEntity pair in bind.
 * Subclasses choose the layout, the side, the avatar image, the info dialog and any extra status
 * UI, and bind calls these hooks. The row's state for the send status (upload_code) is read in
 * bind and changed in resend, which asks the adapter to rebind, so the loading or resend
 * indicators follow the stored state. Touch-down on the content area is reported to the bound
 * Handler, and the touch is not consumed.
 */
package com.dorvezo.biaobai.view.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.view.chat.post.ChatQuanPostView;
import com.dorvezo.biaobai.view.loading.GrayLoadingView;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.util.TimeFormatter;
import com.image.options.DisplayOptions;

@SuppressLint("ClickableViewAccessibility")
public abstract class ChatInfoBaseView extends FrameLayout {
    /**
     * Image-loading options shared by every row. They are created lazily once by initAvatarOptions
     * and reused afterwards.
     */
    protected static DisplayOptions avatarOptions = null;

    protected ImageView avatarView = null;
    protected View contentView = null;

    /**
     * The bubble click area. It is bound in bind together with the handler, the message and
     * sendingIcon.
     */
    public ChatViewDoClick clickArea = null;
    protected View resendView = null;
    protected ImageView statusIcon = null;
    protected ImageView bubbleView = null;
    protected ImageView sendingIcon = null;
    protected GrayLoadingView loadingView = null;
    protected TextView timeText = null;

    protected ChatEntity chatEntity = null;
    protected FriendEntity friendEntity = null;

    protected Activity activity = null;
    protected Handler handler = null;
    protected BaseAdapter adapter = null;

    /**
     * Helper holders built in initViews with this view. bind fills them from the current message.
     */
    protected ChatInfoLabelHolder leftHelper = null;
    protected ChatInfoImageHolder shareHelper = null;
    protected ChatInfoSpecialHolder nameHelper = null;
    protected ChatQuanPostView postView = null;

    /**
     * Every constructor inflates at once. getLayoutId is called while the superclass is still
     * being constructed, so an override must not depend on subclass fields.
     */
    public ChatInfoBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public ChatInfoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ChatInfoBaseView(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Inflates the layout with this view as the parent, so the layout's views become direct
     * children of this FrameLayout.
     */
    private void inflateLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(getLayoutId(), this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor skips initViews, because it loads images and attaches listeners.
        if (!isInEditMode()) {
            initViews();
        }
    }

    private static void initAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = com.image.loader.ImageLoader.createOptions(0, R.drawable.default_image, R.drawable.default_image);
        }
    }

    /**
     * Looks up children by id. The content, time, bubble-click, sending-icon and avatar views are
     * used without null checks, so every layout from getLayoutId must contain them. The resend
     * view is optional.
     */
    protected void initViews() {
        initAvatarOptions();
        contentView = findViewById(R.id.camera_chat_room_content);
        contentView.setOnTouchListener(new ChatInfoBaseTouchListener(this));

        timeText = (TextView) findViewById(R.id.chat_item_time);
        // The time label stays hidden until bind sees show_chat_time on the message.
        timeText.setVisibility(View.GONE);

        clickArea = (ChatViewDoClick) findViewById(R.id.camera_chat_bubble_click);

        bubbleView = (ImageView) findViewById(R.id.chat_bubble_view);
        sendingIcon = (ImageView) findViewById(R.id.chat_bubble_sending);
        sendingIcon.setVisibility(View.GONE);
        statusIcon = (ImageView) findViewById(R.id.chat_status_icon);

        resendView = findViewById(R.id.chat_resend);
        if (resendView != null) {
            resendView.setOnClickListener(new ChatInfoBaseClickListener(this));
        }

        loadingView = (GrayLoadingView) findViewById(R.id.chat_loading);

        avatarView = (ImageView) findViewById(R.id.chat_user_avatar);
        avatarView.setOnClickListener(new ChatInfoCreatorClickListener(this));
        avatarView.setOnTouchListener(new ChatInfoBaseAltTouchListener(this));

        // The holders are created after the lookups above, since they are built from this view
        // once its children exist.
        leftHelper = new ChatInfoLabelHolder(this);
        shareHelper = new ChatInfoImageHolder(this);
        nameHelper = new ChatInfoSpecialHolder(this);
        postView = (ChatQuanPostView) findViewById(R.id.chat_quan_post);
    }

    /**
     * Binds one message row. If any of the five arguments is null, nothing happens and any earlier
     * binding stays on the view. Otherwise the time, avatar, text, image, special and post parts
     * are filled in, and then the send status and the subclass status.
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

            // The sending icon doubles as the press indicator that ChatViewDoClick shows and
            // hides.
            clickArea.bind(handler, chatEntity, sendingIcon);

            if (this.chatEntity.show_chat_time) {
                timeText.setVisibility(View.VISIBLE);
                String timeString = TimeFormatter.formatDateLabel(this.chatEntity.chat_time);
                timeText.setText(timeString);
            } else {
                timeText.setVisibility(View.GONE);
            }

            // Whether the current user created the session. Each subclass uses it to choose the
            // avatar and the status UI.
            boolean meCreater = this.friendEntity.isMeCreater();
            if (this.avatarView != null) {
                setAvatarImage(meCreater);
            }

            // text content is only shown for plain text messages
            ChatInfoLabelHolder labelHolder = this.leftHelper;
            if (labelHolder.labelContainer != null && this.friendEntity != null && this.chatEntity != null) {
                if (this.chatEntity.chat_type != 1) {
                    labelHolder.labelContainer.setVisibility(View.GONE);
                } else {
                    labelHolder.labelContainer.setVisibility(View.VISIBLE);
                    if (labelHolder.labelText != null) {
                        labelHolder.labelText.setText(this.chatEntity.content);
                    }
                }
            }

            this.shareHelper.bindImage(this.friendEntity, this.chatEntity);
            this.nameHelper.bindSpecial(this.friendEntity, this.chatEntity);
            // The post view is told which side the row is on, from the subclass's isLeftSide.
            this.postView.bindPost(this.friendEntity, this.chatEntity, isLeftSide());

            // Only messages the user sent show send status. upload_code 0 hides both indicators,
            // -2 shows the loading spinner, and any other value, such as -1, shows the resend
            // button.
            if (this.chatEntity != null && this.chatEntity.isMeSend()) {
                if (resendView != null && loadingView != null && statusIcon != null) {
                    if (this.chatEntity.upload_code == 0) {
                        resendView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadingView.hide();
                    } else if (this.chatEntity.upload_code == -2) {
                        resendView.setVisibility(View.GONE);
                        loadingView.show();
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        resendView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        loadingView.hide();
                    }
                }
            }

            // Called last, so the subclass can override what bind has already set on the row.
            setChatStatusUi(meCreater);
        }
    }

    /**
     * The callback listener receives this view, so the dialog's choice can act on the bound
     * message.
     */
    protected final void showDeleteDialog() {
        ActionDialog.createDouble(activity, R.string.delete_message_title,
                new ChatInfoBaseCallbackListener(this)).show();
    }

    /**
     * The message is marked in progress (-2) before the adapter is notified, so the rebind shows
     * the spinner. It is then stored by local id, and a broadcast with that id is sent. This needs
     * a prior successful bind, since chatEntity and adapter are used without checks.
     */
    protected final void resend() {
        this.chatEntity.upload_code = -2;
        this.chatEntity.current_chat_time = System.currentTimeMillis();
        this.adapter.notifyDataSetChanged();
        ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), this.chatEntity);
        ChatMessageSender.sendMessageSentBroadcast(BiaoBaiApplication.getContext(),
                this.chatEntity.local_msg_id);
    }

    public void setBubbleBackgrounColor(int color) {
        if (bubbleView != null) {
            bubbleView.setBackgroundColor(color);
        }
    }

    public void setStatusImageRes(int iconId) {
        if (statusIcon != null) {
            statusIcon.setImageResource(iconId);
        }
    }

    /**
     * Does nothing when the entity or the image view is null, or when service_set_avatar is empty.
     * The default image set in the options is then not applied either.
     */
    public static void loadAvatar(FriendEntity entity, ImageView avatarView) {
        if (entity != null && !TextUtils.isEmpty(entity.service_set_avatar) && avatarView != null) {
            initAvatarOptions();
            SessionViewHolder.loadAvatar(avatarView, entity.service_set_avatar, avatarOptions);
        }
    }

    /**
     * True for the row drawn on the left. It is passed to the post view in bind.
     */
    protected abstract boolean isLeftSide();

    protected abstract int getLayoutId();

    protected abstract void setAvatarImage(boolean meCreater);

    protected abstract void showInfoDialog(boolean meCreater);

    protected abstract void setChatStatusUi(boolean meCreater);

    /**
     * On ACTION_DOWN, message 53 is sent to the bound handler, if any. Because false is returned,
     * other touch handling of the event goes on.
     */
    public final boolean handleTouch(MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (handler != null) {
                    handler.sendEmptyMessage(53);
                }
            }
        }
        // do not consume touch event
        return false;
    }
}
