/*
 * Click handler that passes its item view to the static SelectBiaoBaiInfoItemView.handleClick,
 * where all the click logic lives.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class TagInfoClickListener implements View.OnClickListener
{
    final SelectBiaoBaiInfoItemView infoItemView;

    TagInfoClickListener(SelectBiaoBaiInfoItemView infoItemView)
    {
        this.infoItemView = infoItemView;
    }

    @Override
    public final void onClick(View v)
    {
        SelectBiaoBaiInfoItemView.handleClick(infoItemView);
    }
}
