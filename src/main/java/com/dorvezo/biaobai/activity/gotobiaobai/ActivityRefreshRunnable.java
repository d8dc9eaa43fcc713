/*
 * Runnable that, when run, makes the activity send its pending request through sendPendingRequest.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

final class ActivityRefreshRunnable implements Runnable
{
    final NewGotoBiaobaiActivity activity;

    ActivityRefreshRunnable(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.sendPendingRequest();
    }
}
