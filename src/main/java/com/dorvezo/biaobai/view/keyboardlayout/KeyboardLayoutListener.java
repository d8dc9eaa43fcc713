/*
 * Global-layout listener that infers whether the soft keyboard is open for the
 * KeyboardListenRelativeLayout it serves. On each layout pass it subtracts the visible window
 * frame height from the display height, and a gap over a third of the display counts as shown.
 * Only when that state flips does it update the layout's keyboardShown flag and call its listener,
 * with 2 for hidden or 1 for shown. On a show with a new gap, it stores the gap minus the status
 * bar height as the shared keyboard height and saves it under key "8".
 */
package com.dorvezo.biaobai.view.keyboardlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * 自己
   */
  final KeyboardListenRelativeLayout layout;
  /**
   * 屏幕高度
   */
  private int screenHeight;
  /**
   * 状态栏高度
   */
  private int statusBarHeight;

  KeyboardLayoutListener(KeyboardListenRelativeLayout layout) {
    super();
    this.layout = layout;
    this.screenHeight = 0;
    this.statusBarHeight = 0;
  }

  @Override
  public final void onGlobalLayout() {
    Rect r = new Rect();
    // The layout's context must be an Activity, or this cast throws.
    Activity activity = (Activity) layout.getContext();
    View rootView = activity.getWindow().getDecorView();
    rootView.getWindowVisibleDisplayFrame(r);

    // Display height and status bar height are each read once and cached in fields; 0 means not
    // read yet.
    int screenHeight = this.screenHeight;
    if (screenHeight <= 0) {
      screenHeight =
          ((WindowManager) layout.getContext().getSystemService(
              Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
      this.screenHeight = screenHeight;
    }

    // Example: a display of 1920 and a visible frame from 75 to 1000 give a gap of 995, which is
    // over 640, so the keyboard counts as shown.
    int heightDiff = screenHeight - (r.bottom - r.top);
    String info = "heightDiff: " + heightDiff + " screenHeight:" + screenHeight;
    boolean isKeyBoardShown = Math.abs(heightDiff) > screenHeight / 3;

    if (layout.keyboardShown != isKeyBoardShown) {
      layout.keyboardShown = isKeyBoardShown;
      String info2 = "Keyboard " + (isKeyBoardShown ? "opened" : "closed");
      int event;
      if (!isKeyBoardShown) {
        // 隐藏键盘
        event = 2;
        if (layout.keyboardListener != null) {
          layout.keyboardListener.onKeyboardStateChanged(event);
        }
      }

      if (isKeyBoardShown) {
        if (KeyboardListenRelativeLayout.keyboardHeight != heightDiff) {
          // 第一次显示键盘，记住键盘的高度
          int statusHeight = this.statusBarHeight;
          if (statusHeight <= 0) {
            BiaoBaiApplication.getContext().getResources();
            statusHeight =
                Resources.getSystem()
                    .getDimensionPixelSize(
                        Resources.getSystem().getIdentifier(
                            "status_bar_height", "dimen", "android"));
            this.statusBarHeight = statusHeight;
          }
          // 高度
          int height = heightDiff - statusHeight;
          KeyboardListenRelativeLayout.keyboardHeight = height;

          // 保存键盘的高度
          int value = KeyboardListenRelativeLayout.keyboardHeight;
          TypeJsonEntity e = new TypeJsonEntity();
          e.key = "8";
          e.value = String.valueOf(value);
          TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), e);
        }
        // 显示键盘
        event = 1;
        if (layout.keyboardListener != null) {
          layout.keyboardListener.onKeyboardStateChanged(event);
        }
      }
    }
  }
}
