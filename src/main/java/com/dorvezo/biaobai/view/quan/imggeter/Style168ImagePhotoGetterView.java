/*
 * Gallery variant of the picker view: it keeps the base class's click handling, free-space check
 * and thumbnail callback, and only decides how the picker is opened.
 */
package com.dorvezo.biaobai.view.quan.imggeter;

import android.content.Context;
import android.util.AttributeSet;

public class Style168ImagePhotoGetterView extends Style168ImageGetterBaseView
{
	public Style168ImagePhotoGetterView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	public Style168ImagePhotoGetterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public Style168ImagePhotoGetterView(Context context)
	{
		super(context);
	}

	@Override
	protected final void showPicker()
	{
		// When reached from startPicking, the picker has already been created and its paths
		// initialised, and free space was confirmed.
		picker.pickFromGallery();
	}
}
