package com.dorvezo.biaobai.view.gifview;

/**
 * 动画的回调监听器
 *
 */
public interface GifListener {
}
