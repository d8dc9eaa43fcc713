/*
 * Holds the header's filter switch: its icon and label, found by id inside a container, the item
 * whose type and visible flag the header click toggles, and the handler that receives the
 * resulting 160 or 161 message.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;

public final class SwitchViews
{

    MainTabItem friend = null;
    
    // views
    View container = null;
    ImageView switchIcon = null;
    TextView switchLabel = null;
    Handler messageHandler = null;
    
    public SwitchViews(final Handler inMessageHandler, final View inContentView)
    {
        messageHandler = inMessageHandler;
        
        int theTempResID = 0;
        theTempResID = R.id.view_switch_container;
        // The icon and label are looked up inside this container, so it must be present in the
        // given view.
        container = inContentView.findViewById(theTempResID);
        theTempResID = R.id.imageview_contact_switch_icon;
        switchIcon = (ImageView)container.findViewById(theTempResID);
        theTempResID = R.id.textview_contact_switch_textview;
        switchLabel = (TextView)container.findViewById(theTempResID);
    }
}
