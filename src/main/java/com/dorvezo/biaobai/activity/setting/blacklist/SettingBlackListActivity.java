/*
 * Lists blocked friends and drives unblocking. A tap on a row's button arrives as message 1
 * carrying the friend, and the activity shows a confirmation dialog. Its confirm sends the unblock
 * request, and UnblockResultCallback refreshes this list when the answer comes back. The friend
 * being unblocked is kept in selectedFriend between request and answer.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.request.session.SessionCallback;

@SuppressLint("HandlerLeak")
public class SettingBlackListActivity extends FullScreenLoadingCustomTitleActivity {
    private ListView listView = null;
    private BlackListAdapter adapter = null;
    private View emptyView = null;

    /**
     * Set by UnblockConfirmCallback just before the request and read by UnblockResultCallback; it
     * holds one friend, and each confirm replaces it.
     */
    FriendEntity selectedFriend = null;
    /**
     * One callback shared by every unblock request, created with the activity.
     */
    SessionCallback friendCallback = new UnblockResultCallback(this);

    @Override
    protected final String getPageName() {
        return SettingBlackListActivity.class.getSimpleName();
    }

    @Override
    protected final void onMessage(Message msg) {
        // Only message 1 is handled, super.onMessage is not called, and a null friend shows no
        // dialog.
        if (msg.what == 1) {
            FriendEntity friend = (FriendEntity) msg.obj;
            if (friend != null) {
                ActionDialog.createDouble(SettingBlackListActivity.this,
                        R.string.infomation_95, new UnblockConfirmCallback(
                                this, friend)).show();
            }
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_black_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleResource(R.string.infomation_57);

        listView = (ListView) findViewById(R.id.blacklist_list_view);
        // The adapter gets this activity's messageHandler so that row buttons post back here.
        adapter = new BlackListAdapter(messageHandler);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.blacklist_empty_view);

        refreshList();
    }

    /**
     * The empty view shows whenever the pending count is zero or less. The rows are always
     * reloaded from MainTabSessionManager.
     */
    final void refreshList() {
        if (MainTabSessionManager.getInstance().getPendingCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setFriends(MainTabSessionManager.getInstance()
                .getPendingFriends());
    }
}
