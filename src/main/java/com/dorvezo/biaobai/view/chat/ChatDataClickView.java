/*
 * Chat bubble container that tracks its own touches to tell a tap from a long press, and shows a
 * pressed indicator while a finger is down. Each constructor attaches a ChatTouchListener, and
 * handleTouch keeps the state. A down event schedules a LongPressRunnable after 500 ms. An up
 * event sends the bound message to the bound handler as code 38, 37 or 19, chosen by status and
 * type, unless a long press was marked first. bind supplies the handler, message and indicator,
 * and markLongPress sets the flag that suppresses the tap message.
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
import com.dorvezo.biaobai.db.chat.ChatDataManager;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;

/**
 * 对话中的气泡文字
 * 
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class ChatDataClickView extends FrameLayout {
    /**
     * 按下时显示的图片
     */
    private ImageView indicator = null;

    /**
     * 当前显示消息
     */
    ChatDataManager message = null;

    /**
     * 消息处理
     */
    Handler handler = null;

    /**
     * 手指是否按下
     */
    boolean pressed = false;

    /**
     * 长按事件已经处理过
     */
    boolean longPressExecuted = false;

    /**
     * 等待执行的长按检查
     */
    Runnable longPressRunnable = null;

    /**
     * 处理触摸事件
     */
    static void handleTouch(ChatDataClickView view, MotionEvent event) {
        if (event != null) {
            // Masking strips the pointer index, so secondary-pointer actions fall to default and
            // are ignored.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    view.pressed = true;
                    view.longPressExecuted = false;
                    // Any check left from an earlier press is removed, so at most one check is
                    // pending per press.
                    if (view.longPressRunnable != null) {
                        view.removeCallbacks(view.longPressRunnable);
                    }
                    view.longPressRunnable = new LongPressRunnable(view);
                    // A press longer than 500 ms lets the runnable run before the up event
                    // arrives.
                    view.postDelayed(view.longPressRunnable, 500L);
                    break;
                case MotionEvent.ACTION_UP:
                    view.pressed = false;
                    // The flag is read once, and all three branches test that same value.
                    boolean longPressed = view.longPressExecuted;
                    // At most one message goes out per up, tested in order: status 3, then status
                    // 2, then type 2. For example, status 3 with type 2 sends only 38. With no
                    // message or no handler, nothing is sent.
                    if (!longPressed && view.message != null && view.handler != null && view.message.status == 3) {
                        Message msg = new Message();
                        msg.what = 38;
                        msg.obj = view.message;
                        view.handler.sendMessage(msg);
                    } else if (!longPressed && view.message != null && view.handler != null && view.message.status == 2) {
                        Message msg = new Message();
                        msg.what = 37;
                        msg.obj = view.message;
                        view.handler.sendMessage(msg);
                    } else if (!longPressed && view.message != null && view.message.type == 2 && view.handler != null) {
                        Message msg = new Message();
                        msg.what = 19;
                        msg.obj = view.message;
                        view.handler.sendMessage(msg);
                    }
                    // The indicator is hidden after every up, whether or not a message was sent.
                    view.updateVisibility();
                    break;
                // Cancel and outside clear the pressed state without sending a message.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    view.pressed = false;
                    view.updateVisibility();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 标记长按已处理
     */
    static boolean markLongPress(ChatDataClickView view) {
        // It always returns true, and the flag it sets stays until the next down event.
        view.longPressExecuted = true;
        return true;
    }

    /**
     * 长按文字消息时处理文字内容
     */
    static void copyMessageText(ChatDataClickView view) {
        // Only type-1 messages are copied, and the toast shows only when the copy reports success.
        if (view.message != null && view.message.type == 1 && DeviceHelper.copyToClipboard(view.message.content)) {
            ToastUtils.showToast(R.string.infomation_180);
        }
    }

    /**
     * 构造方法
     * 
     * @param context
     */
    public ChatDataClickView(Context context) {
        super(context);
        // 初始化点击事件相应
        initTouch(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ChatDataClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化点击事件相应
        initTouch(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public ChatDataClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化点击事件相应
        initTouch(context);
    }

    /**
     * 初始化点击事件相应
     * 
     * @param context
     */
    private void initTouch(Context context) {
        if (context != null) {
            // With a null context, no touch listener is attached and the view never reacts.
            this.setOnTouchListener(new ChatTouchListener(this));
        }
    }

    /**
     * 设置参数
     * 
     * @param handler
     * @param message
     * @param indicator
     */
    public final void bind(//
            Handler handler, //
            ChatDataManager message, //
            ImageView indicator) {

        // Rebinding leaves pressed and longPressExecuted as they were.
        this.handler = handler;
        this.message = message;
        this.indicator = indicator;
    }

    /**
     * 更新气泡显示条件
     */
    final void updateVisibility() {

        if (indicator != null) {
            // The indicator is visible only while a finger is down.
            indicator.setVisibility(pressed ? View.VISIBLE : View.GONE);
        }
    }
}
