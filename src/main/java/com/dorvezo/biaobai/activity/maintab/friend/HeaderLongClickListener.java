/*
 * Long-press handler on the friend list header's empty view; it takes no action.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.view.View;

final class HeaderLongClickListener implements View.OnLongClickListener {
    final FriendHeaderHolder host;
    final MessageListAdapter owner;

    HeaderLongClickListener(final FriendHeaderHolder inHolder,
	    final MessageListAdapter inAdapter) {
	host = inHolder;
	owner = inAdapter;
    }

    @Override
    public final boolean onLongClick(final View view) {
	try {
	    final ContactViews theContactViews = host.contactViews;
	} catch (Exception e) {
	}

	// Returning false leaves the long press unconsumed, so the view's normal touch handling
	// continues.
	return false;
    }
};
