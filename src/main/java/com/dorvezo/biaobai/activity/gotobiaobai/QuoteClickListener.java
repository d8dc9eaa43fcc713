/*
 * Click handler that switches the mid input view to mode 2. It records "invite_quote" when
 * entering that mode and "invite_quote_change" when the view is already in it.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class QuoteClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiMidInputView midInputView;

    QuoteClickListener(NewGotoBiaoBaiMidInputView midInputView)
    {
        this.midInputView = midInputView;
    }

    @Override
    public final void onClick(View view)
    {
        // mode is read before setMode, so the event reflects the state before this click.
        if (midInputView.mode != 2)
            PushRegistry.register("invite_quote");
        else
            PushRegistry.register("invite_quote_change");
        midInputView.setMode(2);
    }
}
