/*
 * Click handler that keeps a reference to a set-name view and calls its submit method on each
 * click; the clicked view argument is ignored.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

final class SetNameAccessListener implements View.OnClickListener
{
    final NewGotoBiaoBaiSetNameView setNameView;

    SetNameAccessListener(NewGotoBiaoBaiSetNameView setNameView)
    {
        this.setNameView = setNameView;
    }

    @Override
    public final void onClick(View view)
    {
        // Only forwards the click; all behaviour lives in NewGotoBiaoBaiSetNameView.submit.
        setNameView.submit();
    }
}
