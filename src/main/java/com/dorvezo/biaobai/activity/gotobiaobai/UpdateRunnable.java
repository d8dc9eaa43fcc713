/*
 * Runnable that runs the activity's back handling through handleBack when executed.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

final class UpdateRunnable implements Runnable
{
    final NewGotoBiaobaiActivity activity;

    UpdateRunnable(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.handleBack();
    }
}
