package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.util.ActivityHelper;

final class CopyNameClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiSetNameView setNameView;

    CopyNameClickListener(NewGotoBiaoBaiSetNameView setNameView)
    {
        this.setNameView = setNameView;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes the set-name view's activity to ActivityHelper.hideSoftInput without the null check
        // other listeners make.
        ActivityHelper.hideSoftInput(setNameView.activity);
    }
}
