/*
 * Host-side receiver for images picked in the panel and for sent text.
 */
package com.dorvezo.biaobai.view.chatinput;

import com.dorvezo.biaobai.view.fsbutton.imagegetter.ImageInfo;

public interface ChatInputSendCallback {
	public void onImageSelected(ImageInfo imgInfo);
	public void onSendClicked(String text);
}
