/*
 * A chat input bar: a text field, a send button, and a plus button that toggles a more panel
 * holding camera and photo pickers, beside an extra panel. Construction inflates the layout, and
 * onFinishInflate finds the children and wires the package-private listener classes, which read
 * and change this view's fields directly. The host must call attach with its activity and a
 * handler, forward onActivityResult, and set callbacks to receive sent text and picked images.
 * Panels are hidden through runnables posted 200 ms late.
 */
package com.dorvezo.biaobai.view.chatinput;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.fsbutton.ChatImageCameraGetterView;
import com.dorvezo.biaobai.view.fsbutton.ChatImagePhotoGetterView;
import com.dorvezo.biaobai.view.fsbutton.ImageGetterCallback;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.util.ActivityHelper;

@SuppressLint("ClickableViewAccessibility")
public class ChatInputView extends FrameLayout implements ImageGetterCallback {
	Button sendButton;
	View plusButton;
	View morePanel;
	View extraPanel;
	EditText inputEdit;
	/**
	 * Flipped by the plus button; showPanel(true) and hidePanel reset it to false.
	 */
	boolean panelOpen = false;			// 更多面板开关
	ChatInputTextCallback inputTextCallback;
	ChatInputSendCallback sendCallback = null;
	
	/**
	 * Set by attach; used to show and hide the soft keyboard and handed to both image getters.
	 */
	Activity hostActivity = null;
	Handler handler = null;				// handler的主要作用是在弹出面板的时候，可以有一个 Handler.sendEmptyMessage
	private ChatImageCameraGetterView cameraGetter = null;
	private ChatImagePhotoGetterView photoGetter = null;
	
    private TextWatcher textWatcher = new ChatInputTextWatcher(this);
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ChatInputLayoutListener(this);
	
	public ChatInputView(Context context) {
        super(context);
        initView(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
	
    /**
     * Only inflates; child lookups wait for onFinishInflate, which the framework calls when this
     * view comes from an XML layout.
     */
    private void initView(Context context) {
        if (context != null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.sub_ctrl_chat_msg_input_text_view, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview, no children are looked up and no listeners are set.
        if (isInEditMode()) {
            return;
        }

        sendButton = (Button) findViewById(R.id.send_chat_msg_btn);
        plusButton = findViewById(R.id.open_btn_layout);
        plusButton.setVisibility(View.VISIBLE);
        inputEdit = (EditText) findViewById(R.id.input_et);
        inputEdit.setOnFocusChangeListener(new ChatInputFocusListener(this));
        inputEdit.setOnTouchListener(new ChatInputTouchListener(this));

        sendButton.setOnClickListener(new ChatInputSendClickListener(this));
        plusButton.setOnClickListener(new ChatInputPlusClickListener(this));

        // Starts in the plus state, matching what the text watcher treats as empty text.
        sendButton.setVisibility(View.GONE);
        plusButton.setVisibility(View.VISIBLE);

        // 检查EditText里是否有内容
        inputEdit.addTextChangedListener(textWatcher);

        morePanel = findViewById(R.id.input_help_view);
        morePanel.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        cameraGetter = (ChatImageCameraGetterView) findViewById(R.id.take_camera_btn);
        photoGetter = (ChatImagePhotoGetterView) findViewById(R.id.take_photo_btn);
        cameraGetter.setGetImageCallback(this);
        photoGetter.setGetImageCallback(this);

        extraPanel = findViewById(R.id.keyboard_cover_view);

        // 初始化的时候需要先不显示
        hidePanel();
    }

    /*
     输入框上一旦有触摸事件，就代表我们要输入了
      */
     public final void focusInput() {
         // Shows both panels and clears panelOpen before the keyboard is shown; the touch listener
         // calls this on each touch of the field.
         showPanel(true);
         ActivityHelper.showSoftInput(hostActivity);
         inputEdit.requestFocus();
    }

    public String getEditText() {
        return inputEdit == null ? null : inputEdit.getEditableText().toString();
    }

    public void setHint(String hint) {
        // A null or empty hint is ignored, leaving the current hint.
        if (inputEdit != null && !TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
    }

    public void setEditText(String text) {
        if (inputEdit != null) {
            // Setting text fires the text watcher, so the send and plus buttons swap to match.
            inputEdit.setText(text);
        }
    }

    public void setInputTextCb(ChatInputTextCallback cb) {
        this.inputTextCallback = cb;
    }

    public void setSendCallback(ChatInputSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * @param hostActivity
     * @param pendingHandler: 用来在面板打开的时候通知事件
     */
    public final void attach(Activity hostActivity, Handler pendingHandler) {
        // Must run before the plus button can do anything, since its listener needs the handler;
        // the activity also goes to both image getters.
        this.hostActivity = hostActivity;
        this.handler = pendingHandler;
        if (cameraGetter != null) {
            cameraGetter.setParentActivity(this.hostActivity);
        }
        if (photoGetter != null) {
            photoGetter.setParentActivity(this.hostActivity);
        }
    }

    /*
     关闭更多面板
      */
    public final void hidePanel() {
        // Acts only while the more panel is visible: it clears panelOpen and hides the keyboard at
        // once, and the panels hide 200 ms later.
        if (morePanel != null && extraPanel != null && morePanel.getVisibility() == View.VISIBLE) {
            panelOpen = false;
            ActivityHelper.hideSoftInput(hostActivity);

            morePanel.postDelayed(new ChatInputHideRunnable(this), 200);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each getter receives every result, so the host activity must forward its results here
        // for picked images to arrive.
        if (cameraGetter != null) {
            cameraGetter.handleActivityResult(requestCode, resultCode, data);
        }
        if (photoGetter != null) {
            photoGetter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onImageSelected(final ImageInfo imageInfo) {
        // The panel is closed before the image is handed to the send callback.
        hidePanel();
        if (sendCallback != null) {
            sendCallback.onImageSelected(imageInfo);
        }
    }

    public final void showPanel(boolean focusInput) {
        if (morePanel != null && extraPanel != null) {
            adjustPanelHeight();
            // Three cases: focusing input shows both panels and clears panelOpen; an open panel
            // shows only the more panel; otherwise both hide after 200 ms.
            if (focusInput) {
                panelOpen = false;
                morePanel.setVisibility(View.VISIBLE);
                extraPanel.setVisibility(View.VISIBLE);
            } else if (panelOpen) {
                morePanel.setVisibility(View.VISIBLE);
                extraPanel.setVisibility(View.GONE);
            } else {
                morePanel.postDelayed(new ChatInputDelayedHideRunnable(this), 200);
            }
        }
    }

    final void adjustPanelHeight() {
        if (morePanel != null) {
            int newHeight = KeyboardListenRelativeLayout.getKeyBoardHeight();
            // Non-positive heights are ignored, keeping the current height.
            if (newHeight > 0) {
                // The cast requires the more panel's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) morePanel.getLayoutParams();
                // Comparing first matters because setLayoutParams triggers a new layout and so
                // another onGlobalLayout; with keyboard height 800, the first pass sets 800 and
                // the next sees no change and stops.
                if (params.height != newHeight) {
                    params.height = newHeight;
                    morePanel.setLayoutParams(params);
                }
            }
        }
    }

    public final void dismissPanel() {
        hidePanel();
    }
}
