package com.dorvezo.biaobai.view.friend;

/**
 * Called when the add button of the friend group menu is clicked.
 */
public interface FriendGroupMenuCallback {
    void onMenuAction();
}
