/*
 * Click listener on the friend menu's root view. It dismisses the dialog, which also clears
 * FriendMenuDialog.instance.
 */
package com.dorvezo.biaobai.meun;

import android.view.View;

final class FriendMenuDismissListener implements View.OnClickListener
{
    final FriendMenuDialog dialog;

    FriendMenuDismissListener(FriendMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

}
