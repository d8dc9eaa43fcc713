/*
 * Dialog callback that holds a message text: confirming creates the first chat with that text,
 * while onResult only records "invite_send_cancel" for any result code.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.push.PushRegistry;

final class SendCancelListener implements ActionListener
{
    final NewGotoBiaobaiActivity activity;
    /**
     * Text passed unchanged to createFirstChat on confirm.
     */
    final String message;

    SendCancelListener(NewGotoBiaobaiActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onConfirm()
    {
        activity.createFirstChat(message);
    }

    @Override
    public final void onResult(int resultCode)
    {
        PushRegistry.register("invite_send_cancel");
    }
}
