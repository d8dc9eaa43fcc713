package com.dorvezo.biaobai.view.fsbutton;

import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;

/**
 * 处理照片拾取结果
 * 
 * 
 */
public interface ImageGetterCallback {

	/**
	 * 拾取图片回调
	 * 
	 * @param selectedImage
	 */
	public void onImageSelected(ImageInfo selectedImage);
}
