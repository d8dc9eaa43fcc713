/*
 * Click handler that calls the info view's listener through onSelected, if a listener is set. It
 * then records "invite_tag_hide2" even when there is no listener.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class TagHideClickListener implements View.OnClickListener
{
    final SelectBiaoBaiInfoView infoView;

    TagHideClickListener(SelectBiaoBaiInfoView infoView)
    {
        this.infoView = infoView;
    }

    @Override
    public final void onClick(View v)
    {
        if(infoView.listener != null)
            infoView.listener.onSelected();
        PushRegistry.register("invite_tag_hide2");
    }
}
