/*
 * Runnable that opens the friend chat for the captured friend's session id and then finishes this
 * activity.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

final class FinishFriendRunnable implements Runnable
{
    final NewGotoBiaobaiActivity activity;
    /**
     * Must be non-null when run, since its session_id is read directly.
     */
    final FriendEntity friend;

    FinishFriendRunnable(NewGotoBiaobaiActivity activity, FriendEntity friend)
    {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public final void run()
    {
        ActivityLauncher.openFriendChat(friend.session_id, false, 0);
        activity.finish();
    }
}
