/*
 * Editor overlay for writing a new post, optionally tagged with a topic and carrying one image
 * from the camera or the album. Each constructor inflates the layout and wires the listener
 * classes, but show() must run before use, because it supplies the activity, topic and handler
 * that the keyboard tasks and the send listener read. show() prefills the topic tag and sizes a
 * spacer bar to the keyboard height, once at once and again 300 ms later through
 * PostViewAdjustTask. Picked images arrive through onImageSelected, and close() clears the topic
 * and image before fading the view out.
 */
package com.dorvezo.biaobai.view.quan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTopicEntity;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.biaobai.view.fsbutton.ImageGetterCallback;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.biaobai.view.quan.imggeter.Style168ImageCameraGetterView;
import com.dorvezo.biaobai.view.quan.imggeter.Style168ImagePhotoGetterView;
import com.dorvezo.util.ActivityHelper;

// 创建主题帖子
public class CreateNewPostView extends FrameLayout implements ImageGetterCallback {
private QuanStreamPostEntity postEntity = null;

// 当前Activity对象
Activity activity = null;

/**
 * Package-private so the remove listener can hide it; it is VISIBLE only while an image is
 * selected, and show() resets it to GONE.
 */
View imageContainer = null;
// 图片预览
private ImageView imagePreview = null;
// 移除图片
private View removeImageButton = null;
// 拍照按钮
private Style168ImageCameraGetterView cameraGetter = null;
// 相册选择按钮
private Style168ImagePhotoGetterView photoGetter = null;
// 编辑框
EditText contentEdit = null;
// 发送按钮
private Button sendButton = null;

// 关闭按钮
private View closeButton = null;
// 键盘伸展栏
protected View keyboardBar = null;

/**
 * Set by show() and cleared by close(); the send listener compares the edit text with the tag
 * built from its title.
 */
QuanStreamTopicEntity topic = null;
// 选中的图片
ImageInfo selectedImage = null;
// 主界面的handle
Handler handler = null;
/**
 * Every constructor calls initViews, so each one inflates the layout and wires the listeners in
 * the same way.
 */
public CreateNewPostView(final Context context) {
    super(context);
    initViews(context);
}

public CreateNewPostView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
}

public CreateNewPostView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
}

/**
 * 显示发帖框
 * 
 * @param activi 当前Activity对象
 * @param topic 主题
 * @param handler 主界面的handle
 */
public final void show(final Activity activi, QuanStreamTopicEntity topic, Handler handler) {
    // These fields are stored first because the tasks and listeners wired below read them later.
    // selectedImage is reset so that an image picked during an earlier session is not sent with
    // the new post.
    this.topic = topic;
    this.activity = activi;
    this.handler = handler;

    this.selectedImage = null;
    // For the title "abc" the edit box starts as "#abc# "; the trailing space leaves the cursor
    // after the tag, and the send listener treats text equal to "#abc#" as a tag with no content.
    if (this.topic != null && !TextUtils.isEmpty(this.topic.topic_title)) {
        // 显示主题帖子标题
        contentEdit.setText("#" + this.topic.topic_title + "# ");
    } else {
        // 清空编辑框
        contentEdit.setText("");
    }
    imageContainer.setVisibility(View.GONE);

    // The getters are null-checked because findViewById returns null when an id is not in the
    // inflated layout; each getter reports its picks back to onImageSelected.
    if (cameraGetter != null) {
        cameraGetter.setGetImageCallback(this);
        cameraGetter.setParentActivity(activity);
    }

    if (photoGetter != null) {
        photoGetter.setGetImageCallback(this);
        photoGetter.setParentActivity(activity);
    }

    // 显示发帖框
    setVisibility(View.VISIBLE);
    // 调整键盘伸展栏
    contentEdit.postDelayed(new PostViewAdjustTask(this), 300);
    // 依据键盘高度，调整键盘伸展栏的高度
    adjustKeyboardBar();
}

/**
 * 依据键盘高度，调整键盘伸展栏的高度
 */
final void adjustKeyboardBar() {
    // A keyboard height of zero or less means the keyboard is closed, so the bar is hidden.
    // Otherwise the bar becomes a spacer exactly that tall; for example kh = 600 gives a 600 px
    // bar.
    if (keyboardBar != null) {
        // 获取键盘高度
        final int kh = KeyboardListenRelativeLayout.getKeyBoardHeight();
        String temp = "onKeyboardShow kh=" + kh;
        if (kh <= 0) {
        	//键盘没有打开
            hideKeyboardBar();
        } else {
        	//键盘打开了
            // 显示键盘栏
            keyboardBar.setVisibility(View.VISIBLE);
            // The cast requires keyboardBar's parent in the layout to be a LinearLayout; any other
            // parent throws a ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyboardBar.getLayoutParams();
            // 设定键盘栏的高度
            params.height = kh;
            keyboardBar.setLayoutParams(params);
        }
    }

    // 50ms后弹出键盘
    contentEdit.postDelayed(new PostViewInputShowTask(this), 50);
    // 获取焦点
    contentEdit.requestFocus();
    // Moves the cursor to the end of the text; for "#abc# " (length 6) it is placed after the
    // space. A null or empty text skips this, and any exception is swallowed so the focus steps
    // above still apply.
    try {
        // 设置光标位置
        String info = getPostInfo();
        if (!TextUtils.isEmpty(info)) {
            contentEdit.setSelection(info.length());
        }
    } catch (Exception e) {}
}

//初始化界面
private void initViews(final Context context) {
    // With a null context nothing is inflated, and every view field stays null.
    if (context != null) {
        // 获取layout的解析服务
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 依据创建发帖框的layout文件
        li.inflate(R.layout.quan_post_create_view, this);

        // 关闭按钮
        closeButton = (View) this.findViewById(R.id.create_new_post_view_close_button);
        closeButton.setOnClickListener(new PostViewCloseClickListener(this));

        // 键盘伸展栏
        keyboardBar = this.findViewById(R.id.keyboard_layout_content);
        // The bar starts hidden until adjustKeyboardBar finds an open keyboard.
        keyboardBar.setVisibility(View.GONE);

        // 选择的图片预览控件布局
        imageContainer = this.findViewById(R.id.create_new_post_view_image_container);
        // 图片预览
        imagePreview = (ImageView) this.findViewById(R.id.create_new_post_view_image_background);
        // 点击图片预览
        imagePreview.setOnClickListener(new PostViewPreviewClickListener(this));
        // 移除图片预览
        removeImageButton = (View) this.findViewById(R.id.create_new_post_view_remove_image_button);
        // 监听移除图片预览
        removeImageButton.setOnClickListener(new PostViewRemoveImageClickListener(this));

        // 编辑框
        contentEdit = (EditText) this.findViewById(R.id.create_new_post_view_content_edittext);
        // Each touch on the edit box runs adjustKeyboardBar again, so the spacer follows the
        // keyboard when it reopens.
        contentEdit.setOnTouchListener(new PostViewTouchListener(this));
        
        // 拍照获取图片
        cameraGetter = (Style168ImageCameraGetterView) this.findViewById(R.id.keyboard_layout_capture_button);
        // 相册选择
        photoGetter = (Style168ImagePhotoGetterView) this.findViewById(R.id.keyboard_layout_localpic_button);

        // 发送按钮
        sendButton = (Button) this.findViewById(R.id.create_new_post_view_send_button);
        sendButton.setOnClickListener(new PostViewSendClickListener(this));
    }
}

@Override
protected void onFinishInflate() {
    super.onFinishInflate();
    if (isInEditMode()) { // code for graphical layout
    }
}

public QuanStreamPostEntity getPostEntity() {
    return postEntity;
}

/**
 * Null-safe; used by adjustKeyboardBar when no keyboard height is known.
 */
public final void hideKeyboardBar() {
    if (keyboardBar != null) {
        keyboardBar.setVisibility(View.GONE);
    }
}

/**
 * Results are forwarded only while the overlay is VISIBLE. Both getters receive the same result,
 * and which of them acts on it is left to each getter.
 */
public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    if (getVisibility() == View.VISIBLE) {
        if (cameraGetter != null) {
            cameraGetter.handleActivityResult(requestCode, resultCode, data);
        }
        if (photoGetter != null) {
            photoGetter.handleActivityResult(requestCode, resultCode, data);
        }
    }
}

/**
 * 关闭发帖框
 */
public final void close() {
    // Does nothing if the overlay is already GONE. It clears the topic and image before the fade,
    // and hides the keyboard using the activity stored by show(); the fade runs from alpha 1 to 0
    // with no delay.
    if (getVisibility() != View.GONE) {
        topic = null;
        selectedImage = null;

        // 隐藏键盘
        ActivityHelper.hideSoftInput(activity);

        // 淡出发帖框
        ViewAnimator.fadeAlpha(CreateNewPostView.this, false, 1.0f, 0.0f, 0L,
                new FadeOutCallback(CreateNewPostView.this));
    }
}

/**
 * 获取编辑框中的内容
 * @return 编辑框中的内容
 */
final String getPostInfo() {
    // Returns null when contentEdit is null or reading it throws; otherwise it returns the full
    // text, untrimmed.
    String temp = null;

    try {
        if (contentEdit != null) {
            temp = contentEdit.getEditableText().toString();
        }
    } catch (Exception e) {}

    return temp;
}

// 将拍照或者从相册中选择的图片显示到界面中来
@Override
public final void onImageSelected(ImageInfo item) {

    // A null item is ignored. A new pick replaces any earlier one, so only one image is ever held,
    // and the preview loads thumbPath rather than the raw file.
    if (imageContainer != null && item != null) {
        selectedImage = item;

        // 首先显示图片预览控件
        imageContainer.setVisibility(View.VISIBLE);
        // 将选中的图片显示到指定的ImageView控件中来（也就是imagePreview）
        com.image.loader.ImageLoader.displayImage(selectedImage.thumbPath, imagePreview,
        // 设置图片预览的样式
                QuanCommon.getF7StreamImageOptions());
    }
}
}
