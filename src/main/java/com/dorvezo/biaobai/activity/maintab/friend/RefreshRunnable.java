/*
 * Posted with a delay by FriendListFragment; when run, it makes the fragment's adapter redraw its
 * rows.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

final class RefreshRunnable implements Runnable {
    final FriendListFragment owner;

    RefreshRunnable(final FriendListFragment inHolder) {
	owner = inHolder;
    }

    @Override
    public final void run() {
	owner.adapter.notifyDataSetChanged();
    }
};
