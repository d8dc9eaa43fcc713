/*
 * Wires the friend list header. Given the adapter and the header root, it finds the adapter's
 * empty view, attaches the click and long-click handlers to it, and builds the four view groups
 * from the same root. The handlers keep this holder and read its groups when the view is touched,
 * so the groups must exist before any click arrives.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.view.View;

import com.dorvezo.biaobai.R;

public final class FriendHeaderHolder
{

    public SwitchViews switchViews;
    public ActionItemHolder contactActions;
    public ContactViews contactViews;
    public ActionViews actionViews;
    public View rootView;
    final MessageListAdapter host;
    
    public FriendHeaderHolder(final MessageListAdapter inAdapter, final View inMyView)
    {
        host = inAdapter;
        
        switchViews = null;
        contactActions = null;
        contactViews = null;
        actionViews = null;
        
        // With no view, all four groups stay null and no listener is attached.
        if (inMyView == null)
        {
            return;
        }
        
        rootView = inMyView;
        
        host.emptyView = rootView.findViewById(R.id.list_header_empty);
        host.emptyView.setOnClickListener(new HeaderToggleClickListener(this, host));
        host.emptyView.setLongClickable(true);
        host.emptyView.setOnLongClickListener(new HeaderLongClickListener(this, host));
        
        if (contactViews == null)
            contactViews = new ContactViews(rootView, host.avatarOptions);
        if (switchViews == null)
            switchViews = new SwitchViews(host.handler, rootView);
        if (contactActions == null)
            contactActions = new ActionItemHolder(host.activity, host.handler, rootView);
        if (actionViews == null)
            actionViews = new ActionViews(rootView);
    }
}
