/*
 * RelativeLayout that tracks whether the soft keyboard is shown. It registers a
 * KeyboardLayoutListener bound to itself, which writes keyboardShown and the static keyboardHeight
 * and reports changes to the listener set here. getKeyBoardHeight reads the height saved under key
 * "8" when none is held in memory.
 */
package com.dorvezo.biaobai.view.keyboardlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;

/**
 * 自己判断显示键盘的Layout
 *
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
  /**
   * Static, so all instances share it; it is in pixels with the status bar excluded.
   */
  static int keyboardHeight = 0;
  boolean keyboardShown = false;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new KeyboardLayoutListener(this);
  KeyboardStateListener keyboardListener;

  /**
   * @return 键盘高度
   */
  public static int getKeyBoardHeight() {
    // A missing entry or an empty value leaves 0; a non-numeric value makes parseInt throw.
    if (keyboardHeight <= 0) {
      // "8" 是保存键盘高度的key
      TypeJsonEntity entity =
          TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), "8");
      keyboardHeight =
          entity == null || TextUtils.isEmpty(entity.value) ? 0 : Integer
              .parseInt(entity.value);
    }
    return keyboardHeight;
  }

  /**
   * @return 键盘是否显示
   */
  public final boolean isKeyboardShown() {
    return keyboardShown;
  }

  public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
    keyboardListener = listener;
  }

  private void registerLayoutListener() {
    getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing first keeps the same listener from being registered twice.
    getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    registerLayoutListener();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Unregistered on detach so no callbacks arrive for a view that has left the window.
    getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    super.onDetachedFromWindow();
  }

  public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    registerLayoutListener();
  }

  public KeyboardListenRelativeLayout(Context context) {
    super(context);
    registerLayoutListener();
  }

  public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    registerLayoutListener();
  }
}
