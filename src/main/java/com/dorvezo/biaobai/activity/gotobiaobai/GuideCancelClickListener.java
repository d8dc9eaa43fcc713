/*
 * Click handler that sends the activity's pending request and then records the "guide_cancel_5"
 * event with PushRegistry.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class GuideCancelClickListener implements View.OnClickListener
{
    final NewGotoBiaobaiActivity activity;

    GuideCancelClickListener(NewGotoBiaobaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.sendPendingRequest();
        PushRegistry.register("guide_cancel_5");
    }
}
