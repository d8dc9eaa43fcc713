package com.dorvezo.biaobai.activity.maintab.friend;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;

/**
 * The action part of a friend-list row. item is set only while the row shows an action, and the
 * header click listener runs handleAction for it.
 */
public final class ActionItemHolder
{
    MainTabItem item = null;
    Activity activity = null;
    Handler handler = null;

    // views
    View container = null;
    TextView nameView = null;

    public ActionItemHolder(final Activity inActivity, final Handler inHandler, final View inContentView)
    {
        activity = inActivity;
        handler = inHandler;

        container = inContentView.findViewById(R.id.view_action_container);
        nameView = (TextView)container.findViewById(R.id.textview_action_name);
    }

    /**
     * Shows the action of the item, or hides the part for a null item.
     */
    final void bind(final MainTabItem inItem)
    {
        item = inItem;
        if (item == null)
        {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        if (item.type == 2)
        {
            nameView.setText(R.string.action_contact_1);
        }
        else if (item.type == 3)
        {
            nameView.setText(R.string.action_contact_2);
        }
        else if (item.type == 6)
        {
            nameView.setText(R.string.friend_action_more_friends);
        }
        else if (item.type == 9)
        {
            nameView.setText(R.string.friend_action_share);
        }
    }

    /**
     * 2 opens the phone book, 3 the screen for typing a number, 6 asks the handler (190) to
     * confirm the contact upload, 9 starts the share flow (380). Other types do nothing.
     */
    public static void handleAction(final Activity inActivity, final int inType, final Handler inHandler)
    {
        if (inType == 2)
        {
            ActivityLauncher.openPhoneList(false);
        }
        else if (inType == 3)
        {
            ActivityLauncher.openGotoBiaobai(null, null, false);
        }
        else if ((inType == 6) && (inHandler != null))
        {
            inHandler.sendEmptyMessage(190);
        }
        else if ((inType == 9) && (inHandler != null))
        {
            inHandler.sendEmptyMessage(380);
        }
    }
}
