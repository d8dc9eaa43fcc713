/*
 * Shows a single text input with submit and cancel buttons and hands the trimmed text to a
 * Handler. The constructor inflates the layout, prefills the input with the initial text and
 * schedules the keyboard; onCreate attaches the view and sizes the window. SubmitClickListener
 * hands validation to ValidateInputRunnable after a delay; that runnable posts message 382 or
 * shakes an empty field. Both CloseClickListener and a successful submit end in
 * hideInputAndDismiss. The context must be an Activity, because the constructor and
 * hideInputAndDismiss both cast it.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.login.TextInputView;

@SuppressLint({"HandlerLeak", "InflateParams"})
public final class TextInputDialog extends BaseDialog {
	
	private Context context = null;
	View contentView = null;
	TextInputView inputView = null;
	
	private Button submitButton = null;
	private Button cancelButton = null;
	
	// Target of message 382; when it is null, a submit skips validation and just closes the
	// dialog.
	Handler resultHandler = null;
	
	private String initialText = null;
	
	public TextInputDialog(Context context, Handler handler, String initialText) {
		super(context, (byte) 0);
		
		this.initialText = initialText;
		
		this.context = context;
		this.resultHandler = handler;
		
		// 初始化界面
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_text_input, null);
		
		inputView = (TextInputView) contentView.findViewById(R.id.dialog_text_input_input);
		inputView.setInputMaxLength(15);
		inputView.setHint(R.string.password_input_hint);
		inputView.setCenterGravity();
		inputView.setEditText(this.initialText);
		// Casts the context to Activity, so creating this dialog from any other kind of context
		// throws ClassCastException.
		inputView.showKeyboardDelayed((Activity) this.context);
 		
		submitButton = (Button) contentView.findViewById(R.id.dialog_bottom_confirm);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		cancelButton = (Button) contentView.findViewById(R.id.dialog_bottom_cancel);
		cancelButton.setOnClickListener(new CloseClickListener(this));
	}
	
	/* (non-Javadoc)
	 * @see com.dorvezo.biaobai.dialog.BaseDialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
        // 设置对话框宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;
        getWindow().setAttributes(params);
		
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        
        inputView.setFocus(false);
	}
	
	final void hideInputAndDismiss() {
		// The keyboard is hidden before dismiss runs.
		inputView.hideKeyboard((Activity) context);
		dismiss();
	}
}
