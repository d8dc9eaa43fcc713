/*
 * Shows a friend's avatar and an input for a remark name, prefilled with the current remark or,
 * when that is empty, the nickname. The constructor copies the remark, title and nickname into a
 * RemarkData and wires the save and cancel buttons; onCreate attaches the view and sizes the
 * window. Saving goes through SaveClickListener and SaveRemarkRunnable, which read this class's
 * package-private fields and post the result to resultHandler. The context must be an Activity,
 * because both button listeners cast it to hide the keyboard.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.view.login.TextInputView;
import com.image.options.DisplayOptions;
import com.image.loader.ImageLoader;

@SuppressLint({"HandlerLeak", "InflateParams"})
public final class FriendRemarkDialog extends BaseDialog {

	Context context = null;
	View contentView = null;

	TextInputView inputView = null;

	private Button saveButton = null;
	private Button cancelButton = null;
	private ImageView avatarView = null;

	protected FriendEntity friend = null;

	// Receives the saved RemarkData as message 34; if it is null, saving sends nothing and only
	// closes the dialog.
	Handler resultHandler = null;

	// This same object is changed on save and sent as the message payload.
	RemarkData remarkData = new RemarkData();
	
	private DisplayOptions avatarOptions;
	
	public FriendRemarkDialog(Context context, Handler handler, FriendEntity friend, String title, String remark, String nick) {
		super(context, (byte) 0);
		this.avatarOptions = ImageLoader.createOptions(
				R.drawable.default_avatar, 
				R.drawable.default_avatar, 
				R.drawable.default_avatar);
		
		this.remarkData.remark = remark;
		this.remarkData.title = title;
		this.remarkData.nickname = nick;
		this.friend = friend;

		this.context = context;
		this.resultHandler = handler;

		// 初始化界面
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_friend_remark, null);
		
		inputView = (TextInputView) contentView.findViewById(R.id.dialog_text_input_input);
		// Limits the name to 15 characters, the same limit as TextInputDialog.
		inputView.setInputMaxLength(15);
		inputView.setHint(R.string.login_input_name_hint);
		inputView.setCenterGravity();
		
		// An empty or null remark falls back to the nickname, so saving without edits reaches the
		// nickname rule in SaveRemarkRunnable.
		if (TextUtils.isEmpty(this.remarkData.remark)) {
			inputView.setEditText(this.remarkData.nickname);
		} else {
			inputView.setEditText(this.remarkData.remark);
		}

		saveButton = (Button) contentView.findViewById(R.id.dialog_bottom_confirm);
		saveButton.setOnClickListener(new SaveClickListener(this));

		cancelButton = (Button) contentView.findViewById(R.id.dialog_bottom_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// 初始化头像
		avatarView = (ImageView) contentView.findViewById(R.id.dialog_friend_remark_avatar);
		// friend is dereferenced here, so it must be non-null; a friend_status of 2 gets a fixed
		// drawable instead of a loaded image.
		if (this.friend.friend_status == 2) {
			avatarView.setImageResource(R.drawable.def_service_set_avatar);
		} else {
			SessionViewHolder.loadAvatar(avatarView, this.friend.service_set_avatar, this.avatarOptions);
		}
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
}
