/*
 * Base view for the image-getter buttons: a click runs startPicking, which creates an ImagePicker
 * on first use, bound to the shared ThumbnailLoader callback, refreshes its paths, and calls the
 * subclass's showPicker only if the image cache reports free space. The picked image comes back
 * through ThumbnailLoader, which builds the thumbnail and notifies imageCallback.
 */
package com.dorvezo.biaobai.view.quan.imggeter;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ChatImageGetterBaseView;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageReadyCallback;
import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImagePicker;
import com.dorvezo.util.ToastUtils;
import com.app.cache.ImageCache;

public abstract class Style168ImageGetterBaseView extends ChatImageGetterBaseView
{
	/**
	 * The loader keeps this view so it can reach imageCallback when the picker reports an image.
	 */
	protected ImageReadyCallback callback = new ThumbnailLoader(this);
	
	public Style168ImageGetterBaseView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		
		initClickListener();
	}
	
	public Style168ImageGetterBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initClickListener();
	}
	
	public Style168ImageGetterBaseView(Context context)
	{
		super(context);
		
		initClickListener();
	}
	
	private void initClickListener()
	{
		setOnClickListener(new ImageGetterClickListener(this));
	}
	
	@Override
	public final void startPicking()
	{
		pending = true;
		
		if (picker == null)
		{
			// Created once and reused on later clicks; initPaths still runs on every click.
			picker = new ImagePicker(activity, callback);
		}
		picker.initPaths();
		
		// 检测空间, 拍照或从相册选择首先要有一定的空间
		if (ImageCache.getInstance().hasFreeSpace())
		{
			showPicker();
		}
		else
		{
			ToastUtils.showToast(R.string.tips_notenough_space);
		}
	}
	
}
