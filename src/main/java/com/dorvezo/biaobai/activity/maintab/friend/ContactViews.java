/*
 * Holds the views of one contact row in the friend list header, found by id inside a container,
 * plus the item it shows and the image display options. FriendHeaderHolder builds it from the
 * header root, and the header click handler reads its friend item to choose between opening a chat
 * and opening a phone contact.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;
import com.image.options.DisplayOptions;

public final class ContactViews
{

    MainTabItem friend = null;
    
    // views
    View container = null;
    ImageView avatarView = null;
    ImageView badgeView = null;
    TextView nameView = null;
    TextView subtitleView = null;
    TextView timeView = null;
    DisplayOptions session = null;
    
    public ContactViews(final View inContentView, final DisplayOptions inSessionOptions)
    {
        session = inSessionOptions;
        
        int theTempResID = 0;
        theTempResID = R.id.view_contact_container;
        container = inContentView.findViewById(theTempResID);
        theTempResID = R.id.imageview_contact_avatar;
        // Each row view is looked up inside container, so the layout must nest them there; without
        // the container these lookups throw.
        avatarView = (ImageView)container.findViewById(theTempResID);
        theTempResID = R.id.imageview_contact_badge;
        badgeView = (ImageView)container.findViewById(theTempResID);
        theTempResID = R.id.textview_contact_name;
        nameView = (TextView)container.findViewById(theTempResID);
        theTempResID = R.id.textview_contact_subtitle;
        subtitleView = (TextView)container.findViewById(theTempResID);
        theTempResID = R.id.textview_contact_time;
        timeView = (TextView)container.findViewById(theTempResID);
    }
}
