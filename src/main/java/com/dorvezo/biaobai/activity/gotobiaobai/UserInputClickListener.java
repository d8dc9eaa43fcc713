/*
 * Click handler that switches the mid input view to mode 1 and records "invite_user_input". Unlike
 * the quote and tag handlers, it records the same event on every click.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class UserInputClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiMidInputView midInputView;

    UserInputClickListener(NewGotoBiaoBaiMidInputView midInputView)
    {
        this.midInputView = midInputView;
    }

    @Override
    public final void onClick(View view)
    {
        midInputView.setMode(1);
        PushRegistry.register("invite_user_input");
    }
}
