package com.dorvezo.biaobai.activity.maintab.session;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.fragement.BaseTabFragment;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.dialog.RemarkData;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

/**
 * The message tab: the sessions of MainTabSessionManager, latest chat first.
 */
public class SessionListFragment extends BaseTabFragment
{

    private ListView listView = null;
    private SessionListAdapter adapter = null;

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_main_tab_message_list;
    }

    @Override
    protected final String getPageName()
    {
        return SessionListFragment.class.getSimpleName();
    }

    @Override
    protected final void initViews()
    {
        listView = (ListView)contentView.findViewById(R.id.main_tab_message_list_view);
        listView.setEmptyView(contentView.findViewById(R.id.main_tab_message_list_empty));
        adapter = new SessionListAdapter(activity);
        listView.setAdapter(adapter);
        refresh();
    }

    /**
     * The first load reads the sessions from the database.
     */
    @Override
    protected final void initData()
    {
        MainTabSessionManager.getInstance().reload();
        resetList();
    }

    // 27: a session's last chat changed, 92: a session's history was cleared, 50: list data changed
    public final void handleMessage(final Message msg)
    {
        if (msg == null)
        {
            return;
        }
        else if (msg.what == 27)
        {
            MainTabSessionManager.getInstance().reload();
            refresh();
        }
        else if (msg.what == 92)
        {
            ChatMessageDao.deleteSession(BiaoBaiApplication.getContext(), (String)msg.obj, LoginManager.getUid());
            MainTabSessionManager.getInstance().clearLastChat((String)msg.obj);
            refresh();
        }
        else if (msg.what == 50)
        {
            refresh();
        }
    }

    /**
     * Shows a changed remark and server nick of one session at once; the database row was written
     * by the request that changed it.
     */
    public final void updateRemark(final RemarkData inParam)
    {
        if (inParam == null || adapter == null || adapter.sessions == null)
        {
            return;
        }
        for (FriendEntity friend : adapter.sessions)
        {
            if (inParam.title.equals(friend.session_id))
            {
                friend.friend_byname = inParam.remark;
                if (!TextUtils.isEmpty(inParam.nickname))
                {
                    friend.service_set_name = inParam.nickname;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes the sessions again from the manager, e.g. after one was blocked or unblocked.
     */
    public final void refresh()
    {
        if (adapter != null)
        {
            adapter.sessions = MainTabSessionManager.getInstance().getSessions();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Like refresh, but every row view is built again, for a list that may belong to another
     * login.
     */
    public final void resetList()
    {
        if (adapter != null)
        {
            adapter.sessions = MainTabSessionManager.getInstance().getSessions();
            adapter.notifyDataSetInvalidated();
        }
    }

    public final void scrollToTop()
    {
        // A positive animOffset is the smooth-scroll duration in milliseconds; otherwise the list
        // jumps.
        int theAnimOffset = MainTabActivity.animOffset;
        if (listView != null && adapter != null && adapter.getCount() > 0)
        {
            if (theAnimOffset > 0)
            {
                listView.smoothScrollToPositionFromTop(0, 0, theAnimOffset);
            }
            else
            {
                listView.setSelection(0);
            }
        }
    }
}
