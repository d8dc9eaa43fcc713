package com.dorvezo.biaobai.view.friend;

import android.view.View;

/**
 * Add button clicks are passed on to the menu's callback.
 */
final class MenuClickListener implements View.OnClickListener {

    final FriendGroupMenuView menuView;

    MenuClickListener(FriendGroupMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View v) {
        menuView.notifyCallback();
    }
}
