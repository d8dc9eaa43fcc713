/*
 * Timeout check for a pending chat message. It keeps the message's local id from construction
 * time; when run, it hides loading and shows a network-unavailable toast, but only if loading is
 * still showing and the pending chat is either gone or still the same message.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;

final class LocalMsgTimeoutRunnable implements Runnable
{
    final NewGotoBiaobaiActivity activity;
    private int localMsgId;

    LocalMsgTimeoutRunnable(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
        // Reads pendingChat directly, so the activity must have a pending chat when this is
        // created.
        localMsgId = activity.pendingChat.local_msg_id;
    }

    @Override
    public final void run()
    {
        // A different local id means another message is pending now, so this timeout leaves that
        // message's loading alone.
        if(activity.isLoadingShowing() && (activity.pendingChat == null || localMsgId == activity.pendingChat.local_msg_id))
        {
            activity.hideLoading();
            ToastUtils.showToast(R.string.network_unavailable);
        }
    }
}
