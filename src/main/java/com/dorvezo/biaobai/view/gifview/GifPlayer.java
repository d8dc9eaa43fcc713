/*
 * Runnable that steps a GifImageView through its movie's frames. Each run sets currentFrame,
 * invalidates the view, reposts itself after that frame's delay and then advances the index. The
 * chain ends when a run returns without posting. That happens when playing is off, there is no
 * movie or frame array, a bitmap is null or recycled, or a non-looping movie is back at frame 0
 * after a full pass.
 */
package com.dorvezo.biaobai.view.gifview;

import android.widget.ImageView;

import com.c.util.ListUtils;

final class GifPlayer implements Runnable {
  GifImageView gifView;
  private int frameIndex;//当前播放帧的显示索引
  private int loopCount;
  private ImageView imageView;

  @Override
  public final void run() {
	 
    if (gifView.playing && gifView.gifMovie != null) {
      imageView = gifView;
      if (imageView != null && gifView.gifMovie.frames != null) {
        if (frameIndex < 0 || frameIndex >= gifView.gifMovie.frames.length) {
          frameIndex = 0;
        }
        if (!gifView.gifMovie.loop && frameIndex == 0 && loopCount > 0
            || gifView.gifMovie.frames[frameIndex].bitmap == null
            || gifView.gifMovie.frames[frameIndex].bitmap.isRecycled()) {
          return;
        }

        gifView.currentFrame = gifView.gifMovie.frames[frameIndex].bitmap;
        imageView.invalidate();

        imageView.postDelayed(this, gifView.gifMovie.frames[frameIndex].delay);

        // 更新帧索引
        frameIndex++;
        frameIndex %= gifView.gifMovie.frames.length;

        // Example with 3 frames: after frame 1 shows, the index becomes 2 and loopCount turns 1.
        // Frame 2 shows next, and the run at index 0 then stops a non-looping movie.
        if (frameIndex == gifView.gifMovie.frames.length - 1) {
          if (!ListUtils.isEmpty(gifView.gifMovie.listeners)) {
            for (int i = 0; i < gifView.gifMovie.listeners.size(); i++) {
              GifListener listener = gifView.gifMovie.listeners.get(i);
              if (listener == null) {
                continue;
              }
              String key = gifView.gifMovie.key;
            }
          }
          loopCount++;
        }
      }
    }
  }
}
