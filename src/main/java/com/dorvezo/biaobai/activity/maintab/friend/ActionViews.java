/*
 * Looks up the list's empty-state view inside a given content view and keeps it for the friend
 * header.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.view.View;

import com.dorvezo.biaobai.R;

public final class ActionViews
{
    View emptyView = null;
    
    public ActionViews(final View inContentView)
    {
        int theTempResID = 0;
        theTempResID = R.id.list_empty;
        emptyView = inContentView.findViewById(theTempResID);
    }
}
