/*
 * Click handler that refreshes the bottom info view and then records the "invite_changeavatar"
 * event with PushRegistry, on every click.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class AvatarClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiBottomInfoView bottomInfoView;

    AvatarClickListener(NewGotoBiaoBaiBottomInfoView bottomInfoView)
    {
        this.bottomInfoView = bottomInfoView;
    }

    @Override
    public final void onClick(View view)
    {
        bottomInfoView.refresh();
        PushRegistry.register("invite_changeavatar");
    }
}
