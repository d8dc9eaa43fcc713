/*
 * Click handler that closes the title view's activity through closeActivity, and does nothing when
 * no activity is attached.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class TitleCancelClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiTitleView titleView;

    TitleCancelClickListener(NewGotoBiaoBaiTitleView titleView)
    {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view)
    {
        if(titleView.activity != null)
            titleView.activity.closeActivity();
    }
}
