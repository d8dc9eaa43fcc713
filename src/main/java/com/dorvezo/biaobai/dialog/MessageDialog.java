/*
 * Shows a title, message text, an icon and one OK button. The constructor inflates the layout and
 * fills it from its arguments, leaving the layout's own text where title or message is empty.
 * onCreate attaches the view, widens the window to the screen width and sets a cancel listener.
 * The OK click and cancel both go through dismiss, so the inherited login receiver is unregistered
 * either way.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;

/**
 * @brief 消息窗口
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public final class MessageDialog extends BaseDialog {
	//***********************************************************************************************************
	// 界面上的变量
	//***********************************************************************************************************
	private Context							context = null;
					
	// Inflated once in the constructor and attached in onCreate.
	private View							rootView = null;
	
	private TextView						titleText = null;
	private TextView						messageText = null;
	
	private ImageView						iconView = null;
	
	private Button							okButton = null;
	
	private String							title = null;
	private String							message = null;
	private String							imageUrl = null;
	// When true, the bundled avatar drawable is shown and imageUrl is ignored.
	private boolean							useLocalIcon = false;
	
	// The same default drawable is passed for all three arguments of createOptions.
	private DisplayOptions					imageOptions = ImageLoader.createOptions(R.drawable.default_image,
																							R.drawable.default_image,
																							R.drawable.default_image);
	
	//***********************************************************************************************************
	// 构建
	//***********************************************************************************************************
	/**
	 * @brief 构建
	 * @param context - 上下文
	 * @param title - 标题
	 * @param message - 内容
	 * @param imageUrl - 图片URL
	 * @param useLocalIcon - 是否使用本地图片
	 */
	public MessageDialog(Context context, String title, String message, String imageUrl, boolean useLocalIcon) {
		// 基类构建
		super(context, (byte) 0);
		
		// 保存上下文，并初始化
		this.context = context;
		this.title = title;
		this.message = message;
		this.imageUrl = imageUrl;
		this.useLocalIcon = useLocalIcon;
		
		// 绑定主界面
		rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_user_avatar_info, null);
		
		titleText = (TextView)rootView.findViewById(R.id.message_dialog_title);
		messageText = (TextView)rootView.findViewById(R.id.message_dialog_message);
		iconView = (ImageView)rootView.findViewById(R.id.message_dialog_avatar);
		
		// 绑定按钮
		okButton = (Button)rootView.findViewById(R.id.dialog_message_ok);
		okButton.setOnClickListener(new MessageDialogClickListener(this));
		
		// 设置标题
		if(!TextUtils.isEmpty(this.title)) {
			titleText.setText(this.title);
		}
		
		// 设置提醒信息
		if(!TextUtils.isEmpty(this.message)) {
			messageText.setText(this.message);
		}
		
		// 设置图片
		if(null != iconView) {
			// Only the icon is null-checked; titleText, messageText and okButton must exist in the
			// layout or the constructor throws.
			if(this.useLocalIcon) {
				iconView.setImageResource(R.drawable.avatar_bai);
			} else {
				// The remote avatar loads through SessionViewHolder with the default-image options
				// above.
				SessionViewHolder.loadAvatar(iconView, this.imageUrl, imageOptions);
			}
		}
	}

	//***********************************************************************************************************
	// 事件
	//***********************************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 基类调用
		super.onCreate(savedInstanceState);

		// 设置内容视图
		setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 设置窗口属性
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// After the two flags are cleared so the window can take focus and work with the input
		// method, the width is set to the screen width measured by BaseDialog.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = screenWidth;
		
		getWindow().setAttributes(params);
		
		// 添加取消事件
		setOnCancelListener(new MessageDialogCancelListener(this));
		
		// 设置标题
		String title = this.title;
		// Re-applies the non-empty title after the content view is attached, matching what the
		// constructor already set.
		if(null != titleText && !TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}
}
