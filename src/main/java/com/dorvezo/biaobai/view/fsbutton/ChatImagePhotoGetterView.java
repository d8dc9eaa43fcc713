/*
 * A gallery variant of the image-getter button. After the base lookup it sets the gallery title
 * and icon along with a click listener that starts picking. Its showPicker calls the inherited
 * picker's pickFromGallery.
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;

public class ChatImagePhotoGetterView extends FsImageGeterButtonView {

	public ChatImagePhotoGetterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatImagePhotoGetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatImagePhotoGetterView(Context context) {
		super(context);
	}

	@Override
	protected final void findViews() {
		// This must follow the base lookup, because setButtonInfo needs all three child views to
		// be found.
		super.findViews();
		setButtonInfo(R.string.app_btn_chat_image_photo_getter,
				R.drawable.app_btn_chat_image_photo_getter_icon,
				new PhotoGetterClickListener(this));
	}

	@Override
	protected final void showPicker() {
		picker.pickFromGallery();
	}

}
