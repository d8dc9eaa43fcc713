/*
 * The touch area of a chat bubble. A touch listener set in the constructor leads to
 * handleTouchEvent. There the press state drives the sending icon's visibility, a delayed
 * long-press check is scheduled, and on release the bound handler is sent a message chosen by chat
 * type. The bound state (handler, message and icon) comes from ChatInfoBaseView.bind, and the
 * static helpers act on one view's fields from the listener and runnable classes. copyContent
 * copies the text of text or post messages to the clipboard.
 */
package com.dorvezo.biaobai.view.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class ChatViewDoClick extends FrameLayout {

    // The sending icon passed from the row in bind. It is shown while pressed.
    private ImageView statusIcon = null;

    ChatEntity chatEntity = null;
    Handler handler = null;

    // True between ACTION_DOWN and ACTION_UP, CANCEL or OUTSIDE. updateIconVisibility reads it.
    boolean pressed = false;
    // Reset on each ACTION_DOWN. Only markLongPress sets it to true.
    boolean longPressTriggered = false;
    // the pending long-press check, dropped when the next press starts
    Runnable longPressCheck = null;

    // tracks press state and forwards clicks on the bubble to the handler
    static void handleTouchEvent(ChatViewDoClick click, MotionEvent event) {
        if (event != null) {
            // ACTION_MASK removes the pointer index bits, so multi-touch variants match the same
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    click.pressed = true;
                    click.longPressTriggered = false;
                    if (click.chatEntity != null) {
                        // Types other than 1 show the icon as soon as the press starts. Text
                        // messages leave it as it was until release.
                        if (click.chatEntity.chat_type != 1) {
                            click.updateIconVisibility();
                        }
                        // Removes any earlier pending check before posting a new one 500 ms later,
                        // so only the latest press can fire.
                        click.removeCallbacks(click.longPressCheck);
                        click.longPressCheck = new ChatViewDoClickRunnable(click);
                        click.postDelayed(click.longPressCheck, 500L);
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    click.pressed = false;
                    boolean longPressed = click.longPressTriggered;
                    // Release sends the message as obj: type 2 with what 19, type 3 with what 130.
                    // Other types, or no handler, send nothing.
                    if (click.chatEntity != null && click.chatEntity.chat_type == 2 && click.handler != null) {
                        Message message = new Message();
                        message.what = 19;
                        message.obj = click.chatEntity;
                        click.handler.sendMessage(message);
                    } else if (click.chatEntity != null && click.chatEntity.chat_type == 3 && click.handler != null) {
                        Message message = new Message();
                        message.what = 130;
                        message.obj = click.chatEntity;
                        click.handler.sendMessage(message);
                    }
                    // pressed is already false here, so this hides the icon.
                    click.updateIconVisibility();
                    break;
                }
                // A cancelled or outside touch clears the press and hides the icon without sending
                // a message.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    click.pressed = false;
                    click.updateIconVisibility();
                    break;
                default:
                    break;
            }
        }
    }

    // Records that the long press happened. It returns true, as a long-click handler that consumed
    // the event would.
    static boolean markLongPress(ChatViewDoClick click) {
        click.longPressTriggered = true;
        return true;
    }

    // copies the text of the message and shows a hint when it succeeded
    static void copyContent(ChatViewDoClick click) {
        // Only types 1 and 4 copy anything. Other types, or a null message, do nothing.
        if (click.chatEntity != null) {
            if (click.chatEntity.chat_type == 1) {
                // The hint only appears when copyToClipboard returns true. Type 4 also needs post_info to be
                // non-null.
                if (DeviceHelper.copyToClipboard(click.chatEntity.content)) {
                    ToastUtils.showToast(R.string.infomation_180);
                }
            } else if (click.chatEntity.chat_type == 4 && click.chatEntity.post_info != null
                    && DeviceHelper.copyToClipboard(click.chatEntity.post_info.my_content)) {
                ToastUtils.showToast(R.string.infomation_180);
            }
        }
    }

    public ChatViewDoClick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouch(context);
    }

    public ChatViewDoClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouch(context);
    }

    public ChatViewDoClick(Context context) {
        super(context);
        setupTouch(context);
    }

    // The listener is attached only when a context is given, and it routes touches to
    // handleTouchEvent.
    private void setupTouch(Context context) {
        if (context != null) {
            this.setOnTouchListener(new ChatViewDoClickTouchListener(this));
        }
    }

    // No null checks are made. The row calls this on every bind, so a reused view takes on the new
    // message and handler.
    public final void bind(Handler handler2, ChatEntity chatEntity2,
            ImageView sendingIcon) {
        this.handler = handler2;
        this.chatEntity = chatEntity2;
        this.statusIcon = sendingIcon;
    }

    // Shows the icon while pressed and hides it otherwise. It does nothing before bind has
    // supplied an icon.
    final void updateIconVisibility() {
        if (statusIcon != null) {
            statusIcon.setVisibility(pressed ? View.VISIBLE : View.GONE);
        }
    }
}
