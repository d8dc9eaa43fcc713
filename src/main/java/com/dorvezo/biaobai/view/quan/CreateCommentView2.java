package com.dorvezo.biaobai.view.quan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.util.ActivityHelper;
import com.c.util.DeviceHelper;

// 评论帖子的输入栏（评论列表底部常驻）
public class CreateCommentView2 extends FrameLayout {

// 当前Activity对象
Activity activity = null;
// 主界面的handle
private Handler handler = null;
// 被评论的帖子
private QuanStreamPostEntity post = null;
// 输入时盖在列表上的区域，点击它收起输入
private View topView = null;
// 编辑框
private EditText contentEdit = null;
// 表情面板
View emojiPanel = null;
// 表情按钮的选中标记
View emojiIndicator = null;
// 评论已发出、结果未到时锁住，防止重复发送
private boolean locked = false;

public CreateCommentView2(final Context context) {
    super(context);
    initViews(context);
}

public CreateCommentView2(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
}

public CreateCommentView2(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
}

//初始化界面
private void initViews(final Context context) {
    if (context != null) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.quan_create_comment_view2, this);

        contentEdit = (EditText) findViewById(R.id.create_comment_view2_content_edittext);
        findViewById(R.id.create_comment_view2_emoji_button).setOnClickListener(new CommentView2EmojiClickListener(this));
        findViewById(R.id.create_comment_view2_send_layout).setOnClickListener(new CommentView2ClickListener(this));
        findViewById(R.id.create_comment_view2_send_button).setOnClickListener(new CommentView2SendClickListener(this));
        emojiPanel = findViewById(R.id.create_comment_view2_emoji_panel);
        emojiPanel.setVisibility(View.GONE);
        emojiIndicator = findViewById(R.id.create_comment_view2_emoji_indicator);
        emojiIndicator.setVisibility(View.GONE);
    }
}

/**
 * 设定被评论的帖子
 *
 * @param activi 当前Activity对象
 * @param post 被评论的帖子
 * @param handler 主界面的handle，评论经消息330发给它
 * @param top 输入时盖在列表上的区域
 */
public final void init(final Activity activi, final QuanStreamPostEntity post, final Handler handler, final View top) {
    this.activity = activi;
    this.post = post;
    this.handler = handler;
    this.topView = top;
    if (topView != null) {
        topView.setOnTouchListener(new CommentView2TouchListener(this));
        topView.setVisibility(View.GONE);
    }
}

/**
 * 开始输入：获取焦点并弹出键盘
 */
public final void showInput() {
    if (topView != null) {
        topView.setVisibility(View.VISIBLE);
    }
    contentEdit.requestFocus();
    // 50ms后弹出键盘
    contentEdit.postDelayed(new CommentView2InputShowTask(this), 50);
}

/**
 * 键盘收起：没有打开表情面板时，输入结束
 */
public final void onKeyboardHidden() {
    if (emojiPanel.getVisibility() != View.VISIBLE && topView != null) {
        topView.setVisibility(View.GONE);
    }
}

/**
 * 收起键盘和表情面板，输入结束
 */
final void hide() {
    ActivityHelper.hideSoftInput(activity);
    emojiPanel.setVisibility(View.GONE);
    emojiIndicator.setVisibility(View.GONE);
    if (topView != null) {
        topView.setVisibility(View.GONE);
    }
}

/**
 * 评论有了结果，可以再发送
 */
public final void unlock() {
    locked = false;
}

public final void clearText() {
    contentEdit.setText("");
}

/**
 * 表情按钮：表情面板打开时切回键盘，否则收起键盘打开表情面板
 */
static void handleEmojiClick(CreateCommentView2 owner) {
    if (owner.emojiPanel.getVisibility() == View.VISIBLE) {
        ActivityHelper.showSoftInput(owner.activity);
        // 键盘弹出后再隐藏表情面板
        owner.emojiPanel.postDelayed(new CommentView2HideTask(owner), 200);
    } else {
        ActivityHelper.hideSoftInput(owner.activity);
        owner.emojiPanel.setVisibility(View.VISIBLE);
        owner.emojiIndicator.setVisibility(View.VISIBLE);
        if (owner.topView != null) {
            owner.topView.setVisibility(View.VISIBLE);
        }
    }
}

/**
 * 发送评论：空内容震动提示；否则复制被评论的帖子，带上评论内容，经消息330交给主界面，
 * 在unlock之前不再发送
 */
final void send() {
    if (locked || handler == null || post == null) {
        return;
    }
    String info = contentEdit.getText().toString().trim();
    if (TextUtils.isEmpty(info)) {
        contentEdit.setText("");
        DeviceHelper.shakeViewWithMessage(contentEdit, null);
    } else {
        QuanStreamPostEntity comment = QuanCommon.clonePostEntity(post);
        if (comment != null) {
            comment.post_type = QuanCommon.POST_TYPE_COMMENT;
            comment.post_comment = info;
            locked = true;
            hide();
            Message msg = new Message();
            msg.what = 330;
            msg.obj = comment;
            handler.sendMessage(msg);
        }
    }
}
}
