/*
 * Touch listener that records "invite_tag_slide" each time a touch ends with ACTION_UP.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.MotionEvent;
import android.view.View;

import com.dorvezo.push.PushRegistry;

final class SlideTouchListener implements View.OnTouchListener
{
    final SelectBiaoBaiInfoView infoView;

    SlideTouchListener(SelectBiaoBaiInfoView infoView)
    {
        this.infoView = infoView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            PushRegistry.register("invite_tag_slide");
        // Returns false so the event is not consumed and the view's own scrolling and click
        // handling still run.
        return false;
    }
}
