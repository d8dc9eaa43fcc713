/*
 * A camera variant of the image-getter button. Once the base has looked up its child views, it
 * sets the camera title and icon along with a click listener that starts picking. Its showPicker
 * calls the inherited picker's takePhoto.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;

public class ChatImageCameraGetterView extends FsImageGeterButtonView {

	public ChatImageCameraGetterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatImageCameraGetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatImageCameraGetterView(Context context) {
		super(context);
	}

	@Override
	protected final void findViews() {
		// The base lookup must run first, since setButtonInfo does nothing while any child view is
		// null.
		super.findViews();
		setButtonInfo(
				R.string.app_btn_chat_image_camera_getter,
				R.drawable.app_btn_chat_image_camera_getter_icon,
				new CameraGetterClickListener(this));
	}

	@Override
	protected final void showPicker() {
		picker.takePhoto();
	}
}
