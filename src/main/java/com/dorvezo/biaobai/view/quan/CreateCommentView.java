package com.dorvezo.biaobai.view.quan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.util.ActivityHelper;
import com.c.util.DeviceHelper;

// 评论帖子的输入框（帖子列表中使用）
public class CreateCommentView extends FrameLayout {

// 当前Activity对象
Activity activity = null;
// 主界面的handle
private Handler handler = null;
// 被评论的帖子
private QuanStreamPostEntity post = null;
// 编辑框
private EditText contentEdit = null;
// 键盘伸展栏，高度等于键盘高度
private View keyboardBar = null;
// 表情面板，和键盘占同一位置
View emojiPanel = null;

public CreateCommentView(final Context context) {
    super(context);
    initViews(context);
}

public CreateCommentView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
}

public CreateCommentView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
}

//初始化界面
private void initViews(final Context context) {
    if (context != null) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.quan_create_comment_view, this);

        // 点击输入框上方的区域关闭评论框
        findViewById(R.id.create_comment_view_top).setOnTouchListener(new CommentTouchListener(this));
        contentEdit = (EditText) findViewById(R.id.create_comment_view_content_edittext);
        findViewById(R.id.create_comment_view_emoji_button).setOnClickListener(new CommentEmojiClickListener(this));
        findViewById(R.id.create_comment_view_send_button).setOnClickListener(new CommentSendClickListener(this));
        emojiPanel = findViewById(R.id.create_comment_view_emoji_panel);
        emojiPanel.setVisibility(View.GONE);
        keyboardBar = findViewById(R.id.create_comment_view_keyboard_bar);
        keyboardBar.setVisibility(View.GONE);
    }
}

/**
 * 显示评论框
 *
 * @param activi 当前Activity对象
 * @param post 被评论的帖子
 * @param handler 主界面的handle，评论经消息330发给它
 */
public final void show(final Activity activi, final QuanStreamPostEntity post, final Handler handler) {
    this.activity = activi;
    this.post = post;
    this.handler = handler;

    emojiPanel.setVisibility(View.GONE);
    setVisibility(View.VISIBLE);
    // 键盘高度已知时，先用伸展栏占住键盘的位置
    int kh = KeyboardListenRelativeLayout.getKeyBoardHeight();
    if (kh > 0) {
        ViewGroup.LayoutParams params = keyboardBar.getLayoutParams();
        params.height = kh;
        keyboardBar.setLayoutParams(params);
        keyboardBar.setVisibility(View.VISIBLE);
    }
    contentEdit.requestFocus();
    // 50ms后弹出键盘
    contentEdit.postDelayed(new CommentInputShowTask(this), 50);
}

public final void hideKeyboardBar() {
    if (keyboardBar != null) {
        keyboardBar.setVisibility(View.GONE);
    }
}

/**
 * 隐藏评论框，已输入的文字保留
 */
final void hide() {
    ActivityHelper.hideSoftInput(activity);
    emojiPanel.setVisibility(View.GONE);
    hideKeyboardBar();
    setVisibility(View.GONE);
}

/**
 * 评论发送成功后关闭：先收起键盘，键盘收起后再隐藏评论框
 */
public final void dismiss() {
    ActivityHelper.hideSoftInput(activity);
    postDelayed(new CommentHideTask(this), 100);
}

/**
 * 清空输入，下次评论重新开始
 */
public final void reset() {
    contentEdit.setText("");
    post = null;
}

/**
 * 表情按钮：表情面板打开时切回键盘，否则收起键盘打开表情面板
 */
static void handleEmojiClick(CreateCommentView owner) {
    if (owner.emojiPanel.getVisibility() == View.VISIBLE) {
        ActivityHelper.showSoftInput(owner.activity);
        // 键盘弹出后再隐藏表情面板
        owner.emojiPanel.postDelayed(new CommentHideRunnable(owner), 200);
    } else {
        ActivityHelper.hideSoftInput(owner.activity);
        owner.hideKeyboardBar();
        owner.emojiPanel.setVisibility(View.VISIBLE);
    }
}

/**
 * 发送评论：空内容震动提示；否则复制被评论的帖子，带上评论内容，经消息330交给主界面
 */
final void send() {
    if (handler == null || post == null) {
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
            Message msg = new Message();
            msg.what = 330;
            msg.obj = comment;
            handler.sendMessage(msg);
        }
    }
}
}
