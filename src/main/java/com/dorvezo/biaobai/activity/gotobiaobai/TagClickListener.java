/*
 * Click handler that switches the mid input view to mode 3 and records the tag event that matches
 * the view's state.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class TagClickListener implements View.OnClickListener
{
    final NewGotoBiaoBaiMidInputView midInputView;

    TagClickListener(NewGotoBiaoBaiMidInputView midInputView)
    {
        this.midInputView = midInputView;
    }

    @Override
    public final void onClick(View view)
    {
        // Outside mode 3 the click records "invite_tag". Already in mode 3, it records hide or
        // show based on the selector's current visibility, and records nothing if the selector is
        // null.
        if(midInputView.mode != 3)
            PushRegistry.register("invite_tag");
        else if(midInputView.selectorView != null)
            if (midInputView.selectorView.getVisibility() == View.VISIBLE)
                PushRegistry.register("invite_tag_hide");
            else
                PushRegistry.register("invite_tag_show");

        midInputView.setMode(3);
    }
}
