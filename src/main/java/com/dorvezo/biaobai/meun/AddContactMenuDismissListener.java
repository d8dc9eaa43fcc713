/*
 * Click listener set on the add-contact menu's root view. Any click dismisses the dialog, which
 * also clears AddContactMenuDialog.instance.
 */
package com.dorvezo.biaobai.meun;

import android.view.View;

final class AddContactMenuDismissListener implements View.OnClickListener
{
    final AddContactMenuDialog dialog;

    AddContactMenuDismissListener(AddContactMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

}
