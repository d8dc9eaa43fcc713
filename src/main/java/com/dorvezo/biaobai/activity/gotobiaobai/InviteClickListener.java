/*
 * Click handler that asks the activity to send the invite with false; TitleSaveClickListener makes
 * the same call with true.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class InviteClickListener implements View.OnClickListener
{
    final NewGotoBiaobaiActivity activity;

    InviteClickListener(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.sendInvite(false);
    }
}
