/*
 * Builds a confirmation dialog from an inflated layout with a read-only message, a row view, three
 * buttons and an optional status icon, and reports how it closed to one ActionListener. The static
 * factories construct it, set the message, choose single or double button mode and set the icon
 * state; onCreate then attaches the view and sizes the window. While cancelable is true, the back
 * key, a background tap and a cancel all call dismissWithResult(1). The first button calls it with
 * 2, and the second and third buttons call onConfirm instead. Helper listener and runnable classes
 * read the package-private fields directly.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.animation.effect.ChatAnimType;

@SuppressLint({"HandlerLeak", "InflateParams"})
public final class ActionDialog extends BaseDialog {

	// Used for string lookups in the text setters; it is stored after the super call.
	private Context context = null;
	private View contentView = null;
	
	// Package-private so ShakeRunnable can animate it; it is looked up by id, and the shake step
	// checks it for null.
	View shakeTarget = null;
	
	private EditText messageInput = null;
	private View actionRow = null;
	private Button primaryButton = null;
	private Button secondaryButton = null;
	private Button tertiaryButton = null;

	private View successPanel = null;
	private View failurePanel = null;
	private View statusPanel = null;
	protected ImageView statusIcon = null;
	
	// Read by the button and cancel listeners; null means the dialog closes without telling
	// anyone.
	ActionListener listener = null;
	
	// Cleared only by setNotCancelable; it gates both the back key and background taps.
	boolean cancelable = true;
	
	// The shake in onCreate runs only if this is set before the dialog is first created.
	ChatAnimType shakeType = null;
	
	public ActionDialog(Context context) {
		super(context, (byte) 0);
		this.context = context;
		
		// 初始化界面
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_action, null);
		// Taps on the root view close the dialog as a cancel (result 1), but only while
		// cancelable.
		contentView.setOnClickListener(new BackgroundClickListener(this));
		shakeTarget = contentView.findViewById(R.id.dialog_action_shake_panel);
		
		statusPanel = contentView.findViewById(R.id.dialog_action_status_panel);
		successPanel = contentView.findViewById(R.id.dialog_action_result_success_panel);
		failurePanel = contentView.findViewById(R.id.dialog_action_result_failure_panel);
		statusIcon = (ImageView) contentView.findViewById(R.id.dialog_action_result_icon);
		
		messageInput = (EditText) contentView.findViewById(R.id.dialog_action_message);
		// With no key listener, the EditText shows text but does not accept typed input.
		messageInput.setKeyListener(null);
		actionRow = contentView.findViewById(R.id.dialog_action_row);
		
		primaryButton = (Button) contentView.findViewById(R.id.dialog_action_btn1);
		// Each button listener holds this dialog so it can read listener and call the dismiss
		// paths.
		primaryButton.setOnClickListener(new PositiveClickListener(this));
		
		secondaryButton = (Button) contentView.findViewById(R.id.dialog_action_btn2);
		secondaryButton.setOnClickListener(new NegativeClickListener(this));
		
		tertiaryButton = (Button) contentView.findViewById(R.id.dialog_action_btn3);
		// The third button is the only action in single-button mode and reports through onConfirm,
		// like the second.
		tertiaryButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/* (non-Javadoc)
	 * @see com.dorvezo.biaobai.dialog.BaseDialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing both flags lets the window take focus and work with the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
        // 设置对话框宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Takes screenWidth from BaseDialog, so the window is that wide whatever the layout's own
        // width.
        params.width = screenWidth;
        getWindow().setAttributes(params);

 		// Registered here so a platform cancel also reaches the listener as result 1.
 		setOnCancelListener(new DialogCancelListener(this));

 		if (shakeTarget != null && shakeType != null) {
 			// Waits 300 ms after creation before ShakeRunnable plays the animation on shakeTarget.
 			shakeTarget.postDelayed(new ShakeRunnable(this), 300);
 		}
	}

	/**
	 * 用于返回键
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true so the back key counts as handled when it closes the dialog; other keys
		// return the base class result.
		boolean processed = true;

		if (cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
			// Result 1 marks a cancel, the same value that background taps and the cancel listener
			// send.
			dismissWithResult(1);	
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		
		return processed;
	}
	
	/**
	 * 通知监听者关闭原因后关闭对话框（1：取消、返回键或点击背景，2：第一个按钮）
	 */
	final void dismissWithResult(int resultType) {
		// The listener is told before dismiss runs, and dismiss runs whether or not a listener is
		// set.
		if (listener != null) {
			listener.onResult(resultType);
		}
		
		dismiss();
	}
	
	/**
	 * 设置说明性文字
	 * 
	 * @param message
	 */
	public final void setMessage(String message) {
		// Null or empty text leaves the layout's existing text in place.
		if (messageInput != null && !TextUtils.isEmpty(message)) {
			messageInput.setText(message);
		}
	}
	
	/**
	 * 设置按钮文字
	 * 
	 * @param res
	 */
	public final void setSecondaryText(int res) {
		if (context != null) {
			String text = context.getString(res);
			// The same text goes to the second and third buttons, so both button modes share one
			// label.
			if (!TextUtils.isEmpty(text) && secondaryButton != null) {
				secondaryButton.setText(text);
				tertiaryButton.setText(text);
			}
		}
	}
	
	/**
	 * 设置secondary按钮文字颜色
	 * 
	 * @param color
	 */
	public final void setSecondaryTextColor(int color) {
		if (secondaryButton != null) {
			secondaryButton.setTextColor(color);
			tertiaryButton.setTextColor(color);
		}
	}
	
	public final void setPrimaryText(int res) {
		if (context != null) {
			String text = context.getString(res);
			if (!TextUtils.isEmpty(text) && primaryButton != null) {
				primaryButton.setText(text);
			}
		}
	}
	
	public final void setPrimaryTextColor(int color) {
		if (primaryButton != null) {
			primaryButton.setTextColor(color);
		}
	}
	
	// Sets this class's own flag, which onKeyDown and background taps check, and the platform
	// flag, which stops system cancels.
	public final void setNotCancelable() {
		cancelable = false;
		setCancelable(false);
	}
	
	/**
	 * 显示图标和结果标记
	 */
	public final void showStatusIcon(int resId) {
		// Shows the status and success panels, hides the failure panel, then sets the icon image.
		if (statusPanel != null) {
			statusPanel.setVisibility(View.VISIBLE);
			successPanel.setVisibility(View.VISIBLE);
			failurePanel.setVisibility(View.GONE);
			
			statusIcon.setImageResource(resId);
		}
	}
	
	private void hideStatusIcon() {
		if (statusPanel != null) {
			// Hides the status and success panels and shows the failure panel; the icon image is
			// left unchanged.
			statusPanel.setVisibility(View.GONE);
			successPanel.setVisibility(View.GONE);
			failurePanel.setVisibility(View.VISIBLE);
		}
	}
	
	public final void showSingleButton() {
		if (actionRow != null) {
			// Single mode hides the row view and shows the third button; showDoubleButtons
			// reverses both.
			actionRow.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.VISIBLE);
		}
	}
	
	public final void showDoubleButtons() {
		if (actionRow != null) {
			actionRow.setVisibility(View.VISIBLE);
			tertiaryButton.setVisibility(View.GONE);
		}
	}
	
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}
	
	public static ActionDialog createSingle(Context context, int resId, ActionListener listener) {
		// Returns null for a null context; otherwise it resolves the resource id to a string and
		// calls the string overload.
		return context == null ? null : createSingle(context, context.getString(resId), listener);
	}

	public static ActionDialog createSingle(Context context, String message, ActionListener listener) {
		if (context == null) return null;

		// Factory order is message, then single-button mode, then the status area turned off
		// through hideStatusIcon.
		ActionDialog dialog = new ActionDialog(context);
		dialog.listener = listener;
		dialog.setMessage(message);
		dialog.showSingleButton();
		dialog.hideStatusIcon();

		return dialog;
	}

	public static ActionDialog createDouble(Context context, int resId, ActionListener listener) {
		return context == null ? null : createDouble(context, context.getString(resId), listener);
	}

	public static ActionDialog createDouble(Context context, String message, ActionListener listener) {
		if (context == null) return null;

		ActionDialog dialog = new ActionDialog(context);
		dialog.listener = listener;
		dialog.setMessage(message);
		dialog.showDoubleButtons();
		dialog.hideStatusIcon();

		return dialog;
	}

	public static ActionDialog createWithIcon(Context context, int messageResId, int statusIconResId, ActionListener listener) {
		// The message is resolved only when context is non-null; a null context gives a null
		// dialog.
		String message = context == null ? null : context.getString(messageResId);
		ActionDialog dialog = null;
		if (context != null) {
			dialog = new ActionDialog(context);
			dialog.listener = listener;
			dialog.setMessage(message);
			dialog.showDoubleButtons();
			// Same steps as createDouble, except the status icon is shown with the given drawable.
			dialog.showStatusIcon(statusIconResId);		
		}

		return dialog;
	}
}
