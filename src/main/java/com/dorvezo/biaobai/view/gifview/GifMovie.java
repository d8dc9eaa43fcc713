package com.dorvezo.biaobai.view.gifview;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * gif的内容
 *
 */
public final class GifMovie {
  /**
   * key
   */
  public String key;
  /**
   * 帧列表
   */
  public GifFrame[] frames;
  /**
   * GIF的尺寸
   */
  public Rect bounds;
  /**
   * 是否循环播放
   */
  public boolean loop;
  /**
   * 回调
   */
  public ArrayList<GifListener> listeners;
}
