package com.dorvezo.biaobai.view.keyboardlayout;

/**
 *
 * 页面键盘的监听器
 *
 */
public interface KeyboardStateListener {

  /**
   * 键盘状态发生变化
   * 
   * @param state 变化的状态：1 显示键盘，2 隐藏键盘
   */
  public void onKeyboardStateChanged(int state);
}
