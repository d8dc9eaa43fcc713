/*
 * Dialog callback: confirming refreshes the activity's bottom info view, and onResult ignores the
 * result code.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import com.dorvezo.biaobai.dialog.ActionListener;

final class ChatActivityListener implements ActionListener
{
    final NewGotoBiaobaiActivity activity;

    ChatActivityListener(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConfirm()
    {
        activity.bottomInfoView.refresh();
    }

    /**
     * Does nothing, whatever the result code.
     */
    @Override
    public final void onResult(int resultCode)
    {
    }
}
