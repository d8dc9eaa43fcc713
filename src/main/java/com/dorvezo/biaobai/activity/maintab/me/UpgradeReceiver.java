/*
 * Turns the settings-update broadcast into message 9 on the fragment's handler, which makes the
 * fragment reload its config and refresh the rows.
 */
package com.dorvezo.biaobai.activity.maintab.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpgradeReceiver extends BroadcastReceiver
{
    final SettingsFragment owner;

    UpgradeReceiver(final SettingsFragment inHolder)
    {
        super();
        owner = inHolder;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // A null intent or a fragment without a handler drops the broadcast.
        if ((intent == null) || (owner.handler == null))
        {
            return;
        }
        else
        {
            owner.handler.sendEmptyMessage(9);
        }
    }
};
