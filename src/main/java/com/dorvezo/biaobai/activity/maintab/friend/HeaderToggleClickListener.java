package com.dorvezo.biaobai.activity.maintab.friend;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

/**
 * Handles a tap on the header. The switch, action and contact sections run in turn, so one tap can
 * trigger more than one of them.
 */
final class HeaderToggleClickListener implements View.OnClickListener {
    final FriendHeaderHolder host;
    final MessageListAdapter owner;

    HeaderToggleClickListener(final FriendHeaderHolder inHolder,
	    final MessageListAdapter inAdapter) {
	host = inHolder;
	owner = inAdapter;
    }

    @Override
    public final void onClick(final View view) {
	// Any exception ends the click with a logged warning and skips the later sections. This includes a null
	// group when the holder was built without a view.
	try {
	    // handle header switch click: type 1 toggles the friend filter (160),
	    // any other type toggles the online filter (161)
	    if ((host.switchViews.friend != null)
		    && (host.switchViews.messageHandler != null)) {
		// The flag is flipped before sending, so arg1 carries the new state: 1 when now visible,
		// otherwise 0.
		host.switchViews.friend.visible = !host.switchViews.friend.visible;
		if (host.switchViews.friend.type == 1) {
		    final Message m = new Message();
		    m.what = 160;
		    m.arg1 = (host.switchViews.friend.visible) ? 1 : 0;
		    m.arg2 = 0;
		    host.switchViews.messageHandler.sendMessage(m);
		} else {
		    final Message m = new Message();
		    m.what = 161;
		    m.arg1 = (host.switchViews.friend.visible) ? 1 : 0;
		    // For 161, arg2 repeats arg1; FriendListFragment reads it as its forced-refresh flag.
		    m.arg2 = (host.switchViews.friend.visible) ? 1 : 0;
		    host.switchViews.messageHandler.sendMessage(m);
		}
	    }

	    // handle header actions click
	    if (host.contactActions.item != null) {
		// The event name is registered before the action runs; types with no name still run the
		// action.
		if (host.contactActions.item.type == 2) {
		    PushRegistry
			    .register("friend_add_contact");
		} else if (host.contactActions.item.type == 3) {
		    PushRegistry
			    .register("friend_add_num");
		} else if (host.contactActions.item.type == 6) {
		    PushRegistry
			    .register("friend_morefriend");
		} else if (host.contactActions.item.type == 9) {
		    PushRegistry
			    .register("friend_share");
		}

		ActionItemHolder
			.handleAction(host.contactActions.activity,
				host.contactActions.item.type,
				host.contactActions.handler);
	    }

	    // handle the header phone contact click
	    if (host.contactViews.friend != null) {
		// A session friend opens the chat. Otherwise a phone entry opens the other screen, and
		// with neither, nothing opens.
		if ((host.contactViews.friend.friend != null)
			&& host.contactViews.friend.friend.isSessionFriend()) {
		    ActivityLauncher
			    .openFriendChat(
				    host.contactViews.friend.friend.session_id,
				    false, 0);
		} else if (host.contactViews.friend.phone != null) {
		    ActivityLauncher
			    .openGotoBiaobai(
				    host.contactViews.friend.phone.friend_ys_phone,
				    host.contactViews.friend.phone.friend_phone_book_name,
				    false);
		}
	    }
	} catch (Exception e) {
	    Log.w("HeaderToggleClickListener", "header click failed", e);
	}
    }
};
