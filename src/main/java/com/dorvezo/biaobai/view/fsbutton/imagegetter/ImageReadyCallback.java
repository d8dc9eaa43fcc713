/*
 * Receives the ImageInfo of a pick once the picker has its file.
 */
package com.dorvezo.biaobai.view.fsbutton.imagegetter;

/**
 * 图片选择完成回调
 */
public interface ImageReadyCallback
{
    public void onImageReady(ImageInfo info);
}
