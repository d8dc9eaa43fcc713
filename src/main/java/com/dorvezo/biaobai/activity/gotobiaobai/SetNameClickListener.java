/*
 * Click handler that acts on the set-name view's editable flag. When the flag is set, it closes
 * the activity if one is attached; otherwise it focuses the nickname field and turns editing off.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class SetNameClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiSetNameView setNameView;

    SetNameClickListener(NewGotoBiaoBaiSetNameView setNameView)
    {
        this.setNameView = setNameView;
    }

    @Override
    public final void onClick(View view)
    {
        if(setNameView.editable)
        {
            if(setNameView.activity != null)
                setNameView.activity.closeActivity();
        }
        else
        {
            setNameView.focusNick();
            setNameView.setEditing(false);
        }
    }
}
