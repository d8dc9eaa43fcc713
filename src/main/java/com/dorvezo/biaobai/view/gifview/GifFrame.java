/*
 * One GIF frame: its bitmap and its delay in milliseconds before the next frame.
 */
package com.dorvezo.biaobai.view.gifview;

import android.graphics.Bitmap;

/**
 * 帧内容
 *
 */
public final class GifFrame {
  public Bitmap bitmap;
  public int delay;
}
