/*
 * Shows one guide image full screen, with at most one such dialog at a time. showOnce keeps a
 * static instance from creation until dismiss, so while one is showing further calls return false.
 * The constructor fixes mode 2, which shows the secondary layout with its confirm view and hides
 * the close button. onCreate sizes the window and content to the measured screen.
 */
package com.dorvezo.biaobai.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;

/**
 * @brief 单张图片展示
 * 
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public final class SingleImageDialog extends BaseDialog {
	//***********************************************************************************************************
	// 界面上的变量
	//***********************************************************************************************************
	private Context							context = null;
	
	private View							contentView = null;
	
	private View							closeButton = null;
	
	private ImageView						imageView = null;
	
	private View							secondaryView = null;
	private View							confirmView = null;
	
	private ImageView						secondaryImageView = null;
	
	// Mode 1 shows the image with a close button and mode 2 the secondary layout with a confirm
	// view; the constructor always sets 2.
	private int								mode = 2;
	private int								imageResId = 0;
	
	//***********************************************************************************************************
	// 静态变量定义
	//***********************************************************************************************************
	private static SingleImageDialog instance = null;

	//***********************************************************************************************************
	// 显示单张图片窗口，已显示时不再重复显示
	//***********************************************************************************************************
	public static boolean showOnce(Context context) {
		// An instance whose host activity has finished can no longer be dismissed, so drop it
		if(null != instance && instance.context instanceof Activity && ((Activity)instance.context).isFinishing()) {
			// For example, a dialog left on an activity that is finishing no longer blocks a new
			// one for another context.
			instance = null;
		}
		
		// 基本检查
		if(null == context || null != instance) {
			// Returns false for a null context or while a live instance exists; true means a new
			// dialog was created and shown.
			return false;
		}
		
		// 初始化
		instance = new SingleImageDialog(context);
		// The static instance is set before show and cleared in dismiss, or here if show fails.
		try {
			// If show throws BadTokenException, the slot is cleared before rethrowing so a later
			// call can try again.
			instance.show();
		} catch(WindowManager.BadTokenException e) {
			instance = null;
			throw e;
		}
		
		return true;
	}
	
	//***********************************************************************************************************
	// 构建
	//***********************************************************************************************************
	/**
	 * @brief 构建
	 * @param context - 上下文
	 */
	private SingleImageDialog(Context context) {
		// 基类构建
		super(context);
		
		// 保存上下文
		this.context = context;
		// Image and mode are fixed here; the one-argument base constructor used above applies the
		// transparent_dialog style.
		this.imageResId = R.drawable.guide_truth;
		this.mode = 2;
		
		// 绑定主界面
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_full_screen_yindao, null);
		
		closeButton = (View)contentView.findViewById(R.id.single_image_close);
		closeButton.setOnClickListener(new SingleImageDismissListener(this));
		
		imageView = (ImageView)contentView.findViewById(R.id.image_image);
		
		secondaryView = (View)contentView.findViewById(R.id.layout_image_secondary);
		confirmView = (View)contentView.findViewById(R.id.single_image_secondary_confirm);
		confirmView.setOnClickListener(new SingleImageCloseListener(this));
		
		secondaryImageView = (ImageView)contentView.findViewById(R.id.single_image_secondary);
		
		// 设置是否显示单独一张图
		closeButton.setVisibility(1 == mode ? View.VISIBLE : View.GONE);
		secondaryView.setVisibility(2 == mode ? View.VISIBLE : View.GONE);
		
		// 设置图片
		if(1 == mode) {
			// With mode 2 the image goes to secondaryImageView and imageView is left unset.
			imageView.setImageResource(imageResId);
		} else if(2 == mode) {
			secondaryImageView.setImageResource(imageResId);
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
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 设置窗口属性
		if(screenWidth > 0 && screenHeight > 0) {
			// Sizing happens only when both screen dimensions were measured; otherwise the window
			// keeps its defaults.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = screenWidth;
			params.height = screenHeight;
			
			getWindow().setAttributes(params);
			
			// The cast assumes the parent given by setContentView uses FrameLayout params; the
			// content view is resized to match the window.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)contentView.getLayoutParams();
			lp.width = screenWidth;
			lp.height = screenHeight;
			contentView.setLayoutParams(lp);
		}
		
		// 点击窗口外部不关闭
		setCanceledOnTouchOutside(false);
	}
	
	// Clearing the instance here lets showOnce create the next dialog, whichever listener closed
	// this one.
	@Override
	public void dismiss() {
		// 基类
		super.dismiss();
		
		// 清空静态变量
		instance = null;
	} // end dismiss()
}
