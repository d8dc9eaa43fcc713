/*
 * Click handler that sends the invite with true through the title view's activity, while
 * InviteClickListener uses false; without an activity it does nothing.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class TitleSaveClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiTitleView titleView;

    TitleSaveClickListener(NewGotoBiaoBaiTitleView titleView)
    {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view)
    {
        if(titleView.activity != null)
            titleView.activity.sendInvite(true);
    }
}
