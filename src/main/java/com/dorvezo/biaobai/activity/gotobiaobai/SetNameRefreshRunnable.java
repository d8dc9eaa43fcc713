/*
 * Runnable that puts the set-name view's stored original nickname and phone back into the two
 * fields, so any typed text is lost.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

final class SetNameRefreshRunnable implements Runnable
{
    final NewGotoBiaoBaiSetNameView setNameView;

    SetNameRefreshRunnable(NewGotoBiaoBaiSetNameView setNameView)
    {
        this.setNameView = setNameView;
    }

    @Override
    public final void run()
    {
        setNameView.nickEdit.setText(setNameView.originalNick);
        setNameView.phoneEdit.setText(setNameView.originalPhone);
    }
}
