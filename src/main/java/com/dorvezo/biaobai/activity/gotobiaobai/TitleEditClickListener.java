/*
 * Click handler that opens the name input on the title view's activity with true. It records
 * "invite_edit" whether or not an activity is attached.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class TitleEditClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiTitleView titleView;

    TitleEditClickListener(NewGotoBiaoBaiTitleView titleView)
    {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view)
    {
        if(titleView.activity != null)
            titleView.activity.showNameInput(true);
        PushRegistry.register("invite_edit");
    }
}
