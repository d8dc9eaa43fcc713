/*
 * Shows the filtered friend list tab. initViews creates the adapter over the list view.
 * handleMessage reacts to data changes and filter switches, and reloadList pulls the visible items
 * for the current friendsOnly and onlineOnly flags from MainTabSessionManager and hands them to
 * the adapter. Filter state lives in this fragment, so a switch message sets a flag first and then
 * reloads.
 */
package com.dorvezo.biaobai.activity.maintab.friend;

import android.os.Message;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.fragement.BaseTabFragment;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;

import java.util.List;

public class FriendListFragment extends BaseTabFragment
{
    
    private FullScreenLoadingView loadingView = null;
    private ListView listView = null;
    MessageListAdapter adapter = null;
    private boolean friendsOnly = true;
    private boolean onlineOnly = true;
    /**
     * Passed to the adapter on the next reload; only message 161 can set it true.
     */
    private boolean forceRefresh = false;


    
    public static void warmUp()
    {
        
    }
    
    public static void release()
    {
        
    }
    
    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_main_tab_friend_list;
    }
    
    // 50: list data changed, 160: friend filter switched, 161: online filter switched
    public final void handleMessage(final Message msg)
    {
        if (msg == null)
        {
            return;
        }
        else if (msg.what == 50)
        {
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
                if (listView != null)
                {
                    // A second redraw follows 200 ms later through RefreshRunnable, posted on the
                    // list view's queue.
                    listView.postDelayed(new RefreshRunnable(this), 200);
                }
            }
        }
        else if (msg.what == 160)
        {
            // An arg1 of 1 shows friends only and any other value shows all; a friend switch never
            // forces a refresh.
            boolean theFilterFriends = (msg.arg1 == 1) ? true : false;
            friendsOnly = theFilterFriends;
            forceRefresh = false;
            reloadList();
        }
        else if (msg.what == 161)
        {
            boolean theFilterOnline = (msg.arg1 == 1) ? true : false;
            onlineOnly = theFilterOnline;
            // The header switch sends arg1 and arg2 equal, so turning the online filter on (1, 1)
            // also forces a refresh, and turning it off (0, 0) does not.
            boolean theForceRefresh = (msg.arg2 == 1) ? true : false;
            forceRefresh = theForceRefresh;
            reloadList();
        }
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        
        if (adapter != null)
        {
            adapter.refresh();
        }
    }
    
    @Override
    protected final void initViews()
    {
        int resID = 0;
        resID = R.id.friend_list_view;
        listView = (ListView)contentView.findViewById(resID);
        adapter = new MessageListAdapter(activity, handler);
        listView.setAdapter(adapter);
    }
    
    @Override
    protected final void initData()
    {
        
    }
    
    public final void setLoadingView(final FullScreenLoadingView inView)
    {
        loadingView = inView;
    }
    
    public final void scrollToTopAndRefresh()
    {
        // A positive offset, for example 300, smooth-scrolls to the first row over 300 ms; zero or
        // less jumps straight there and invalidates the rows.
        int theAnimOffset = MainTabActivity.animOffset;
        
        if (listView != null)
        {
            if ((adapter != null) && (adapter.getCount() > 0))
            {
                // Scroll failures are ignored so the redraw below still runs.
                try
                {
                    if (theAnimOffset > 0)
                    {
                        listView.setSmoothScrollbarEnabled(true);
                        listView.smoothScrollToPositionFromTop(0, 0, theAnimOffset);
                    }
                    else
                    {
                        listView.setSelection(0);
                        adapter.notifyDataSetInvalidated();
                    }
                }
                catch (Exception e)
                {}
            }
        }
        
        // Runs even when the list is empty or the list view is not built, as long as the adapter
        // exists.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
    
    public final void resetFilters()
    {
        // Only resets the flags; the list changes on the next reloadList.
        onlineOnly = true;
        friendsOnly = true;
    }
    
    public final void reloadList()
    {
        // Before initViews this does nothing, but the flags are kept and apply on the next call.
        if ((adapter != null) && (listView != null))
        {
            List<MainTabItem> theItems = MainTabSessionManager.getInstance().getVisibleItems(friendsOnly,
                    onlineOnly);
            adapter.setItems(listView, theItems, forceRefresh);
        }
    }

    @Override
    protected final String getPageName()
    {
        return FriendListFragment.class.getSimpleName();
    }

}
