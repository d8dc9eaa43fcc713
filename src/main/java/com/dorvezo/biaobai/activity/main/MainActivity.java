/*
 * Runs the main friend-list screen. onCreate builds the list, adapter, floating group menu and
 * index sidebar, then starts a one-time background loader whose result comes back through
 * onLoginResult. The static send helpers post broadcasts, and the five receivers registered in
 * onCreate turn each broadcast into a numbered handler message. processMessage handles all of
 * those messages on the handler, along with the adapter's own requests, so list changes, red point
 * refreshes, chat clears and report/block dialogs all go through that one dispatch. Push
 * re-registration starts once the list has loaded, or in onResume when the stored time is older
 * than the configured interval. onDestroy signals both background tasks and unregisters every
 * receiver.
 */
package com.dorvezo.biaobai.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.config.ServiceConfig;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ChatActivityState;
import com.dorvezo.biaobai.activity.chat.ChatCache;
import com.dorvezo.biaobai.activity.login.LoginUserInfo;
import com.dorvezo.biaobai.activity.login.base.LoginBroadcastReceiverActivity;
import com.dorvezo.biaobai.common.ChatInfo;
import com.dorvezo.biaobai.common.DialogUtil;
import com.dorvezo.biaobai.common.FriendByNameDialog;
import com.dorvezo.biaobai.common.LoadingDialog;
import com.dorvezo.biaobai.db.DatabaseHelper;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendEntry;
import com.dorvezo.biaobai.db.typejson.RedPointStore;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntry;
import com.dorvezo.biaobai.meun.MenuHelper;
import com.dorvezo.biaobai.view.friend.FriendGroupMenuCallback;
import com.dorvezo.biaobai.view.friend.FriendGroupMenuView;
import com.dorvezo.biaobai.view.friendindex.FriendIndexView;
import com.dorvezo.biaobai.view.roundloadview.RoundLoadView;
import com.dorvezo.request.chat.ChatSendCallback;
import com.dorvezo.request.chat.ChatSendRequest;
import com.dorvezo.request.chat.RequestDialogCallback;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.config.AppCacheConfig;
import com.c.util.DeviceHelper;
import com.c.util.DeviceInfo;
import com.animation.effect.ChatAnimType;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends LoginBroadcastReceiverActivity implements FriendGroupMenuCallback
{
    /** 数据加载器 */
    private FriendListLoader loader = null;
    /** 好友列表界面 */
    private ListView friendListView = null;
    /** ListView的尾视图 */
    private View footerView = null;
    /** 好友列表的Adapter */
    FriendListAdapter adapter = null;
    /** 列表分组菜单 */
    private FriendGroupMenuView groupMenuView = null;
    /** 右侧显示的好友索引View */
    private FriendIndexView friendIndexView = null;
    /** 滚动动画时常 */
    private int scrollDuration = 150;
    /** 标题按钮 */
    private Button menuTitleButton = null;
    /** 红色提示视图 */
    private View redPointView = null;
    /** Push的静默注册管理类 */
    private PushReinitTask pushReinitTask = null;
    /** 正在拉黑处理的好友 */
    FriendEntry pendingFriend = null;
    /** 读取圆环 */
    private RoundLoadView loadingView = null;
    /** 阻塞主线程的等待视图 */
    private LoadingDialog loadingDialog = null;

    /** 清空特定会话广播 */
    private static final String CLEAR_CHAT_MSG_BROADCAST = "com.dorvezo.biaobai.clear_chat_msg_broadcast";
    /** 更新特定好友信息广播 */
    private static final String UPDATE_FRIEND_BYNAME_BROADCAST = "com.dorvezo.biaobai.update_friend_byname_broadcast";
    /** 更新红点的广播 */
    private static final String UPDATE_MAIN_MENU_RED_POINT_BROADCAST = "com.dorvezo.biaobai.update_main_menu_red_point_broadcast";
    /** 更新好友列表广播 */
    private static final String UPDATE_NEW_FRIEND_LIST_BROADCAST = "com.dorvezo.biaobai.update_new_friend_list_broadcast";
    /** 更新聊天信息广播 */
    private static final String LAST_CHAT_INFO_UPDATE_BROADCAST = "com.dorvezo.biaobai.last_chat_info_update_broadcast";
    /** 发送广播更新聊天信息界面 */
    public static void sendLastChatInfoUpdateBroadcast(String acount, boolean showTime)
    {
        // An empty account sends nothing. arg1 carries showTime as 1 or 0, and arg2 is always 1,
        // so lastChatInfoReceiver always asks the adapter to move the session. For example,
        // showTime=true becomes message 27 with arg1=1 and arg2=1.
        if (!TextUtils.isEmpty(acount))
        {
            Intent intent = new Intent(LAST_CHAT_INFO_UPDATE_BROADCAST);
            intent.putExtra("com.dorvezo.biaobai.broadcast_param_session_id", acount);
            intent.putExtra("com.dorvezo.biaobai.broadcast_param_arg1", showTime ? 1 : 0);
            intent.putExtra("com.dorvezo.biaobai.broadcast_param_arg2", 1);
            BiaoBaiApplication.getContext().sendBroadcast(intent);
        }
    }
    /** 发送广播，更新主界面的红点 */
    public static boolean sendRedPointBroadcast(Context context)
    {
        // Returns true only when a non-null context was given and the broadcast went out. A null
        // context sends nothing and returns false.
        boolean result = false;
        if (context != null)
        {
            Intent intent = new Intent(UPDATE_MAIN_MENU_RED_POINT_BROADCAST);
            context.sendBroadcast(intent);
            result = true;
        }
        return result;
    }
    /** 发送广播，清空特定会话 */
    public static void sendClearChatMsgBroadcast(String acount)
    {
        // The account is stored under an extra whose key is the action string itself.
        // clearChatMsgReceiver reads it back with that same key.
        if (!TextUtils.isEmpty(acount))
        {
            Intent intent = new Intent(CLEAR_CHAT_MSG_BROADCAST);
            intent.putExtra(CLEAR_CHAT_MSG_BROADCAST, acount);
            BiaoBaiApplication.getContext().sendBroadcast(intent);
        }
    }
    /** 更新特定好友列表项的广播 */
    public static void sendUpdateFriendByNameBroadcast(String acount,
            String byName, String serNick)
    {
        // Only the account is checked. byName and serNick may be null and reach
        // adapter.updateByName exactly as given.
        if (!TextUtils.isEmpty(acount))
        {
            Intent intent = new Intent(UPDATE_FRIEND_BYNAME_BROADCAST);
            intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_session_id",
                    acount);
            intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_byname",
                    byName);
            intent.putExtra("com.dorvezo.biaobai.update_friend_byname_broadcast_ser_nick",
                    serNick);
            BiaoBaiApplication.getContext().sendBroadcast(intent);
        }
    }

    /** 发送添加好友广播，更新好友列表，或者仅仅是更新好友列表 */
    public static void sendNewFriendListBroadcast()
    {
        // newFriendListReceiver turns this broadcast into message 24 with arg1=1. That makes
        // processMessage reload FriendDataManager and scroll the list to the top.
        Intent intent = new Intent(UPDATE_NEW_FRIEND_LIST_BROADCAST);
        intent.putExtra("com.dorvezo.biaobai.update_new_friend_list_broadcast_reset", 1);
        BiaoBaiApplication.getContext().sendBroadcast(intent);
    }

    /** 清空聊天界面 */
    private void clearChatSession(String sessionId)
    {
        // Deletes the session's messages through ChatMessageDao, resets three columns of the
        // matching row in table t3, then removes the session from the adapter. An empty session id
        // does nothing.
        if(TextUtils.isEmpty(sessionId))
        {
            return;
        }
        // With no adapter yet, neither the database nor the list is touched.
        if(adapter != null)
        {
            String userId = LoginUserInfo.getUserId();
            ChatMessageDao.deleteSession(BiaoBaiApplication.getContext(), sessionId, userId);
            Context context = BiaoBaiApplication.getContext();
            // The column update also needs a non-empty user id and a context. With an empty user
            // id the ChatMessageDao delete above has still run, but the row keeps its old column
            // values.
            if(!TextUtils.isEmpty(sessionId) && null != context && !TextUtils.isEmpty(userId))
            {
                try
                {
                    // Matches only the row for this session and this user: f1 against sessionId
                    // and f3 against userId. f18 is blanked, and f19 and f10 are set to 0.
                    String where = "f1 = ? AND f3 = ? ";
                    String[] wherewArgs = new String[]{sessionId, userId};
                    SQLiteDatabase db = DatabaseHelper.getDatabase(context);
                    ContentValues values = new ContentValues();
                    values.put("f18", "");
                    values.put("f19", 0);
                    values.put("f10", 0);
                    db.update("t3", values, where, wherewArgs);
                }catch (Exception e)
                {
                    e.toString();
                }
            }
            adapter.clearChat(sessionId);
        }
    }

    @Override
    protected final void onNetworkChanged(){}

    /** Override the handler message */
    @Override
    protected final void processMessage(Message msg)
    {
        // The base class handles the message first. Every branch below keys on msg.what, and the
        // branches are exclusive.
        super.processMessage(msg);
        if(null == msg)
        {
            return;
        }
        if(msg.what == 24)
        {
            // arg1==1 (sent by newFriendListReceiver) reloads FriendDataManager before reading its
            // friends. Any other value rebinds the list already held there.
            boolean refresh = (msg.arg1 == 1);
            if(null != adapter && null != friendIndexView)
            {
                if(refresh)
                {
                    FriendDataManager.getInstance().reload();
                }
                List<FriendEntry> entries = FriendDataManager.getInstance().getFriends();
                adapter.setFriends(entries);
                scrollToTop();
                if(refresh)
                {
                    scrollListToTop(scrollDuration);
                }
                // Rebinding after setFriends keeps the index sidebar's letters in step with the
                // entries the adapter now shows.
                friendIndexView.bindList(friendListView, adapter, entries);
            }
        }
        else if(msg.what == 27)
        {
            if(null != adapter)
            {
                // Both flags come from the ints lastChatInfoReceiver copied out of the broadcast.
                // A value of 1 means true, and 0 (including a missing extra) means false.
                boolean showTime = (msg.arg1 == 1);
                boolean moveSession = (msg.arg2 == 1);
                adapter.updateLastChat((String)msg.obj, showTime, moveSession);
            }
        }
        else if(msg.what == 30)
        {
            refreshRedPoint();
        }
        else if(msg.what == 34)
        {
            // Progress is shown only when the ChatInfo has a session id. Otherwise no request is
            // sent and nothing needs hiding.
            ChatInfo info = (ChatInfo)msg.obj;
            if(null != info && !TextUtils.isEmpty(info.sessionId))
            {
                // Progress is hidden in friendSendCallback whenever it completes.
                showProgress();
                new ChatSendRequest().send(info, friendSendCallback);
            }
        }
        else if(msg.what == 35)
        {
            // updateChatInfo ignores a null info or an empty session id, so an unchecked cast here
            // still leaves the list unchanged.
            updateChatInfo((ChatInfo)msg.obj);
        }
        else if(msg.what == 50)
        {
            if(adapter != null)
            {
                // The progress indicator is hidden 200 ms after the redraw request. When
                // friendListView is null, nothing hides it from here.
                adapter.notifyDataSetChanged();
                if(friendListView != null)
                {
                    friendListView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            hideProgress();
                        }
                    }, 200);
                }
            }
        }
        else if(msg.what == 52)
        {
            // onResume dismisses the dialog this opens.
            showLoadingDialog();
        }
        else if(msg.what == 60)
        {
            if(null != adapter)
            {
                // updateItemHolder is static, so the adapter check only makes sure the list exists
                // before a holder is refreshed.
                FriendItemHolder holder = (FriendItemHolder)msg.obj;
                FriendListAdapter.updateItemHolder(holder);
            }
        }
        else if(msg.what == 62)
        {
            FriendEntry friendEntry = (FriendEntry)msg.obj;
            if(null != friendEntry)
            {
                // Opens the rename dialog with the friend's account, nickname and current byName,
                // plus this activity's handler.
                FriendByNameDialog dialog = new FriendByNameDialog(this,
                        handler,
                        friendEntry,
                        friendEntry.account,
                        friendEntry.nickName,
                        friendEntry.byName);
                dialog.show();
            }
        }
        else if(msg.what == 90)
        {
            final FriendEntry entry = (FriendEntry)msg.obj;
            if(null != entry)
            {
                // Stored in the field because the click listener reads pendingFriend, not the
                // local. gbFriendCallback clears it after the report finishes.
                pendingFriend = entry;
                final DialogUtil dialogUtil = DialogUtil.createIconConfirm(this, R.string.infomation_97, R.drawable.icon_zisha_red_240, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only the positive button reports the friend. Any other button just
                        // closes the dialog, and pendingFriend stays set.
                        if(which == DialogInterface.BUTTON_POSITIVE)
                        {
                            if(null != pendingFriend)
                            {
                                List<FriendEntry> list = new ArrayList<FriendEntry>();
                                list.add(pendingFriend);
                                FriendActionManager.getInstance().reportFriends(list, gbFriendCallback);
                            }
                        }
                    }
                });
                dialogUtil.setTitleColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_333333));
                dialogUtil.setMessageColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_ff3333));
                dialogUtil.setMessage(R.string.infomation_45);
                dialogUtil.show();
            }
        }
        else if(msg.what == 91)
        {
            final FriendEntry entry = (FriendEntry)msg.obj;
            if(null != entry)
            {
                // Same pattern as the report dialog. Here lhFriendCallback only hides progress, so
                // pendingFriend keeps this entry after blocking.
                pendingFriend = entry;
                final DialogUtil dialogUtil = DialogUtil.createIconConfirm(this, R.string.infomation_92, R.drawable.icon_lahei_red_240, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(DialogInterface.BUTTON_POSITIVE == which)
                        {
                            if(null != pendingFriend)
                            {
                                List<FriendEntry> list = new ArrayList<FriendEntry>();
                                list.add(pendingFriend);
                                // blockFriends gets this activity as well as the one-entry list,
                                // unlike the report call above.
                                FriendActionManager.getInstance().blockFriends(MainActivity.this, list, lhFriendCallback);
                            }
                        }
                    }
                });
                dialogUtil.setTitleColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_333333));
                dialogUtil.setMessageColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_ff3333));
                dialogUtil.setMessage(R.string.infomation_46);
                dialogUtil.show();
            }
        }
        else if(msg.what == 92)
        {
            // Message 92 comes from clearChatMsgReceiver and clears at once. Message 93 asks the
            // user first.
            clearChatSession((String)msg.obj);
        }
        else if(msg.what == 93)
        {
            // The account is captured in a final local, so each confirmation dialog clears the
            // session it was opened for, even if another 93 arrives first.
            final String accoutn = (String)msg.obj;
            if(!TextUtils.isEmpty(accoutn))
            {
                if(null != adapter)
                {
                    // No dialog is shown while the adapter is missing, because clearChatSession
                    // would do nothing then.
                    DialogUtil dialog = DialogUtil.createConfirm(this, R.string.infomation_143, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if(DialogInterface.BUTTON_POSITIVE == which)
                            {
                                clearChatSession(accoutn);
                            }
                        }
                    });
                    dialog.showWithEffect(ChatAnimType.Bounce);
                }
            }
        }
        else if(msg.what == 120)
        {
            // arg1 is passed unchanged to the ring as its progress value.
            int schedule  = msg.arg1;
            if(null != loadingView)
            {
                loadingView.setSchedule(schedule);
            }
        }
    }

    @Override
    protected final void onLoginStateChanged() {}

    /** 设置好友列表为正在加载状态，或者取消正在加载 */
    private void setLoading(boolean isLoading)
    {
        // Needs both the loader and the ring. true starts the ring and hides the small progress
        // indicator. false does the reverse, showing the indicator while the ring stays stopped.
        if(null != loader && null != loadingView)
        {
            if(isLoading)
            {
                hideProgress();
                loadingView.startLoading();
            }
            else
            {
                loadingView.stopLoading();
                showProgress();
            }
            // 加载线程只启动一次
            if(loader.loadThread == null && handler != null)
            {
                try
                {
                    loader.handler = handler;
                    loader.loadThread = new Thread(loader.loadRunnable);
                    loader.loadThread.start();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /** 开始推送静默注册任务和重新注册 */
    private void startPushReinit()
    {
        // Nothing starts until TypeJsonDao reports it is initialized. The task object is built
        // once and reused for later runs.
        if(TypeJsonDao.isInitialized())
        {
            if(null == pushReinitTask)
            {
                pushReinitTask = new PushReinitTask();
            }
            // 任务未在运行时才重新启动
            if(handler != null && !pushReinitTask.running)
            {
                pushReinitTask.running = true;
                pushReinitTask.handler = handler;
                pushReinitTask.firstDone = false;
                pushReinitTask.secondDone = false;
                pushReinitTask.result = null;
                pushReinitTask.finished = false;
                try
                {
                    pushReinitTask.thread = new Thread(pushReinitTask.reinitRunnable);
                    pushReinitTask.thread.start();
                }
                catch (Exception e)
                {
                    e.toString();
                }
            }
        }
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The title bar stays hidden until onLoginResult(40) fills the list and makes it visible.
        super.onCreate(savedInstanceState);
        setTitleLayout(R.layout.activity_main_friend_list_menu_title);
        titleView.setVisibility(View.GONE);
        initTitleView();
        initDebugOptions();
        initLoginState();
        // A duration of 0 makes scrollListToTop jump with setSelection instead of calling the
        // timed smoothScrollToPositionFromTop, which Android only offers from API 11.
        if(DeviceInfo.sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
            scrollDuration = 150;
        }
        else
        {
            scrollDuration = 0;
        }
        initProgressView();
        loadingView = (RoundLoadView)findViewById(R.id.round_loading_view);
        // Stops the ring and hides progress so neither shows before setLoading decides which one
        // to display.
        hideLoadingState();
        friendIndexView = (FriendIndexView)findViewById(R.id.friend_index_layout);
        menuTitleButton = (Button)findViewById(R.id.menu_title_btn);
        menuTitleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the title button only shows a toast.
                ToastUtils.showToast("开发中，敬请期待");
            }
        });
        redPointView = findViewById(R.id.menu_red_point);
        redPointView.setVisibility(View.GONE);
        // 设置左侧列表的菜单View
        groupMenuView = (FriendGroupMenuView)findViewById(R.id.friend_item_menu);
        groupMenuView.setVisibility(View.GONE);
        groupMenuView.setCallback(this);
        friendListView = (ListView)findViewById(R.id.friend_list);
        // The adapter gets the handler so its item actions reach processMessage, and it gets the
        // group menu view it works with.
        adapter = new FriendListAdapter(this, friendListView,
                handler, groupMenuView);
        footerView = View.inflate(this, R.layout.common_listview_footer_20dp, null);
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView after an adapter is set.
        friendListView.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
        friendListView.setAdapter(adapter);
        friendListView.setOnScrollListener(scrollListener);
        // Each receiver registered here has a matching unregister call in onDestroy.
        DeviceHelper.registerActionReceiver(newFriendListReceiver, UPDATE_NEW_FRIEND_LIST_BROADCAST);
        DeviceHelper.registerActionReceiver(lastChatInfoReceiver, LAST_CHAT_INFO_UPDATE_BROADCAST);
        DeviceHelper.registerActionReceiver(redPointReceiver, UPDATE_MAIN_MENU_RED_POINT_BROADCAST);
        DeviceHelper.registerActionReceiver(updateByNameReceiver, UPDATE_FRIEND_BYNAME_BROADCAST);
        DeviceHelper.registerActionReceiver(clearChatMsgReceiver, CLEAR_CHAT_MSG_BROADCAST);
        if(null == loader)
        {
            loader = new FriendListLoader();
        }
        /** 这里进行加载数据库的操作，假如已经完成了初始化操作 */
        if(TypeJsonDao.isInitialized())
        {
            // 开始加载数据库，然后开始初始化
            setLoading(false);
        }
        else
        {
            /** 是否显示初始化对话框 */
            boolean showDialog = true;
            // Stored key "23" decides whether a prompt comes first. A missing entry, or a value of
            // 1, shows the dialog. Any other number loads straight away.
            TypeJsonEntry entry = TypeJsonDao.query(BiaoBaiApplication.getContext(), "23");
            if(entry != null && !TextUtils.isEmpty(entry.value))
            {
                int isShowD = Integer.parseInt(entry.value);
                if(isShowD == 1)
                {
                    showDialog = true;
                }
                else
                {
                    showDialog = false;
                }
            }
            // 进行初始化的对话框
            if(showDialog)
            {
                // Here loading begins only when the dialog's button calls back.
                DialogUtil dialog = DialogUtil.createEmpty(this, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        setLoading(true);
                    }
                });
                dialog.setMessage(R.string.infomation_32);
                dialog.showWithEffect(ChatAnimType.Bounce);
                // "0" is saved right after the dialog is shown, so every later launch skips the
                // prompt and loads directly, whether or not the button was pressed.
                entry = new TypeJsonEntry();
                entry.key = "23";
                entry.value = "0";
                TypeJsonDao.save(BiaoBaiApplication.getContext(), entry); // 不再提示，更新数据库
            }
            else
            {
                /** 开始加载数据库，然后开始初始化 */
                setLoading(true);
            }
        }
        // 显示一条提示
        if(friendListView != null && ServiceConfig.isEnabled())
        {
            // The toast is posted 500 ms later, and only when ServiceConfig.isEnabled() is true.
            friendListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ToastUtils.showToast(R.string.infomation_33);
                }
            }, 500);
        }
        // Checks the red point 3 seconds from now, then broadcasts the push re-init action.
        scheduleDelayedRefresh();
        DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.reinit_push_broadcast");
    }

    /** 延时刷新一次红点 */
    private void scheduleDelayedRefresh()
    {
        // The refresh is posted on the title button, so with no button nothing is scheduled.
        // onResume calls this too, so every resume queues another check.
        if(menuTitleButton != null)
        {
            menuTitleButton.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshRedPoint();
                }
            }, 3000);
        }
    }

    /** 刷新红色提示 */
    final void refreshRedPoint()
    {
        if(redPointView != null)
        {
            // RedPointStore alone decides visibility: VISIBLE when it reports a red point, GONE
            // otherwise.
            boolean hasRedPoint = RedPointStore.hasRedPoint();
            redPointView.setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);
        }
    }

    /** 更新FriendGroupMenuView菜单View */
    final void updateGroupMenu(int firstVisibleItem)
    {
        // The floating group menu is hidden when the list is empty, when the first visible row is
        // a group header, or when there is at most one item.
        if(adapter != null && groupMenuView != null)
        {
            if(adapter.getCount() <= 0)
            {
                groupMenuView.setMenuVisible(false);
            }
            else
            {
               if (adapter.isGroupHeader(firstVisibleItem))
               {
                   groupMenuView.setMenuVisible(false);
               }
               else
               {
                   if (adapter.getCount() <= 1)
                   {
                       groupMenuView.setMenuVisible(false);
                   }
                   else
                   {
                       // Otherwise it shows the group of the row just below the top. For example,
                       // firstVisibleItem=3, not a header, with 10 items shows getGroupName(4). An
                       // empty name leaves the menu in its previous state.
                       String groupName = adapter.getGroupName(firstVisibleItem + 1);
                       if(!TextUtils.isEmpty(groupName))
                       {
                           groupMenuView.setGroupName(groupName);
                           groupMenuView.setMenuVisible(true);
                       }
                   }
               }
            }
        }
    }

    /** 隐藏加载状态 */
    final void hideLoadingState()
    {
        // Stops the ring if there is one, then always hides the progress indicator.
        if(loadingView != null)
        {
            loadingView.stopLoading();
        }
        hideProgress();
    }

    /** 处理好友列表的加载结果 */
    @Override
    protected final void onLoginResult(int arg)
    {
        // Code 40 fills the list from FriendDataManager. Codes 41 and 42 report an error, as a
        // toast and as a modal dialog, and only hide progress, leaving the ring as it was.
        if(arg == 40)
        {
            /** 是否启动Push静默操作 */
            boolean pushReinit = (loadingView == null ? true : !loadingView.isLoading());
            /** 填充数据类表 ListView */
            if(null != adapter && null != friendListView)
            {
                /** 显示列表 */
                List<FriendEntry> entries = FriendDataManager.getInstance().getFriends();
                adapter.setFriends(entries);
                // Position 0 refreshes the floating group menu for the top of the new list before
                // any scroll event arrives.
                updateGroupMenu(0);
                titleView.setVisibility(View.VISIBLE);
                refreshRedPoint();
                hideLoadingState();
                friendIndexView.bindList(friendListView, adapter, entries);
            }
            if(pushReinit)
            {
                startPushReinit();
            }
        }
        else if(arg == 41)
        {
            ToastUtils.showToast(R.string.error_5);
            // 隐藏菊花
            hideProgress();
        }
        else if(arg == 42)
        {
            hideProgress();
            DialogUtil.createMessage(this, R.string.error_5).show();
        }
    }

    @Override
    protected final void scrollToTop()
    {
        scrollListToTop(scrollDuration);
    }

    /** 滚动ListView到顶部 */
    @SuppressLint("NewApi")
    private void scrollListToTop(int duration)
    {
        // An empty adapter means no scroll. A positive duration animates to row 0. Zero jumps
        // there with setSelection and invalidates the adapter so rows are rebuilt.
        if(null != friendListView && null != adapter)
        {
            int count = adapter.getCount();
            if(count > 0)
            {
                if(duration > 0)
                {
                    friendListView.setSmoothScrollbarEnabled(true);
                    friendListView.smoothScrollToPositionFromTop(0, 0, duration);
                }
                else
                {
                    friendListView.setSelection(0);
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The push task is stopped and the loader marked cancelled before their references are
        // dropped, so running threads get the signal.
        if(null != pushReinitTask)
        {
            pushReinitTask.stop();
            pushReinitTask = null;
        }
        if(null != loader)
        {
            loader.cancelled = true;
            loader = null;
        }
        // Clears the flag that marks the main screen as active, and unregisters the five receivers
        // registered in onCreate.
        ChatActivityState.mainActive = false;
        // 取消广播的订阅
        DeviceHelper.unregisterActionReceiver(newFriendListReceiver);
        DeviceHelper.unregisterActionReceiver(lastChatInfoReceiver);
        DeviceHelper.unregisterActionReceiver(redPointReceiver);
        DeviceHelper.unregisterActionReceiver(updateByNameReceiver);
        DeviceHelper.unregisterActionReceiver(clearChatMsgReceiver);
        // The chat cache is emptied when this screen is destroyed.
        ChatCache.clear();
    }

    @Override
    protected final void onExitApp()
    {
        // Clears the current chat activity state before finishing.
        ChatActivityState.setCurrent(null);
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Dismisses any blocking dialog opened by message 52 and drops the reference, so the next
        // message 52 builds a new one.
        if(null != loadingDialog)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(null != adapter)
        {
            // Each return to this screen refreshes the adapter and queues another red point check.
            adapter.refresh();
        }
        scheduleDelayedRefresh();
        if(TypeJsonDao.isInitialized())
        {
            /** 读取上次静默注册的时间 */
            String key = "21_" + LoginUserInfo.getAccount();
            TypeJsonEntry entry = TypeJsonDao.query(BiaoBaiApplication.getContext(), key);
            long getTime = 0;
            if(entry != null && !TextUtils.isEmpty(entry.value))
            {
                getTime = Long.parseLong(entry.value);
            }
            // 判断
            if(getTime != 0)
            {
                long curTime = System.currentTimeMillis();
                long cut = curTime - getTime;
                String toStr = "onResume getTime=" + getTime + " curTime=" + curTime +
                                " cut=" + cut + " mtv=" + AppCacheConfig.refreshIntervalMs;
                // For example, with a stored time of 1000 and a current time of 601000, cut is
                // 600000. The re-init runs only if AppCacheConfig.refreshIntervalMs is at most
                // 600000.
                boolean isBigger = (cut >= AppCacheConfig.refreshIntervalMs);
                if(isBigger)
                {
                    // 开始执行Push静默注册的操作
                    startPushReinit();
                    // 发送重新初始化Push的广播
                    DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.reinit_push_broadcast");
                }
            }
        }
    }

    /** 显示阻塞主线程的等待对话框 */
    @Override
    public final void showLoadingDialog()
    {
        // A new dialog replaces the field on every call. onResume is where the current one is
        // dismissed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The menu key opens the custom menu, then the event still goes to super, so default key
        // handling also runs.
        if(keyCode == KeyEvent.KEYCODE_MENU)
        {
            /** 处理菜单的打开 */
            MenuHelper.show(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 清空特定会话的广播 */
    private BroadcastReceiver clearChatMsgReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(null != intent)
            {
                // Uses the action string as the extra key, matching sendClearChatMsgBroadcast. The
                // clear then runs through message 92 without a confirmation dialog.
                String session = intent.getStringExtra(CLEAR_CHAT_MSG_BROADCAST);
                if(!TextUtils.isEmpty(session))
                {
                    Message msg = new Message();
                    msg.what = 92;
                    msg.obj = session;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /** 更新特定好友资料的广播 */
    private BroadcastReceiver updateByNameReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Unlike the other receivers, this one updates the adapter directly in onReceive
            // rather than posting a handler message. Extras are read only when an adapter exists.
            if(null != adapter)
            {
                Bundle bundle = intent.getExtras();
                if(null != bundle)
                {
                    String acount = bundle.getString("com.dorvezo.biaobai.update_friend_byname_broadcast_session_id");
                    String byName = bundle.getString("com.dorvezo.biaobai.update_friend_byname_broadcast_byname");
                    String serNick = bundle.getString("com.dorvezo.biaobai.update_friend_byname_broadcast_ser_nick");
                    if(!TextUtils.isEmpty(acount))
                    {
                        adapter.updateByName(acount, byName, serNick);
                    }
                }
            }
        }
    };

    /** 更新聊天信息的广播 */
    private BroadcastReceiver lastChatInfoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(null != intent)
            {
               Bundle bundle = intent.getExtras();
               if(null != bundle)
               {
                   String sessionID = bundle.getString("com.dorvezo.biaobai.broadcast_param_session_id");
                   // Bundle.getInt returns 0 for a missing key, so an absent extra means no time
                   // shown and no session move.
                   int showTime = bundle.getInt("com.dorvezo.biaobai.broadcast_param_arg1");
                   int moveSession = bundle.getInt("com.dorvezo.biaobai.broadcast_param_arg2");
                   Message msg = new Message();
                   msg.what = 27;
                   msg.arg1 = showTime;
                   msg.arg2 = moveSession;
                   msg.obj = sessionID;
                   handler.sendMessage(msg);
               }
            }
        }
    };

    /** 更新红点显示的广播接口 */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Message 30 only calls refreshRedPoint. The intent carries nothing else that is used.
            if(null != intent)
            {
                Message msg = new Message();
                msg.what = 30;
                handler.sendMessage(msg);
            }
        }
    };

    /** 刷新好友列表界面 */
    private BroadcastReceiver newFriendListReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // arg1=1 is what makes message 24 reload FriendDataManager and scroll to the top.
            if(null != intent)
            {
                Message msg = new Message();
                msg.what = 24;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }
    };

    /** 好友列表滚动监听 */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount)
        {
            // Every scroll callback re-evaluates the floating group menu from the first visible
            // position.
            if(null != groupMenuView)
            {
                // 菜单View是否显示
                updateGroupMenu(firstVisibleItem);
            }
        }
    };

    /** 更新特定会话的列表数据 */
    private void updateChatInfo(ChatInfo info)
    {
        // 聊天信息为空，或者聊天列表为空
        if(info != null && !TextUtils.isEmpty(info.sessionId) && adapter != null)
        {
            // Skips a null info, an empty session id or a missing adapter, so message 35 and the
            // send callback can pass whatever they hold.
            adapter.updateChatInfo(info);
        }
    }

    /** 发送聊天消息 */
    private ChatSendCallback friendSendCallback = new ChatSendCallback()
    {
        @Override
        public void completed(final ChatInfo info)
        {
            // Posting to the handler runs the list update and hideProgress on the handler's
            // thread. With no handler, neither runs and the progress shown in message 34 stays
            // visible.
            if (null != handler)
            {
                // 本地更新一次刷新列表
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateChatInfo(info);
                        hideProgress();
                    }
                });
            }
        }
    };

    /** 响应举报的结果 */
    RequestDialogCallback gbFriendCallback = new RequestDialogCallback()
    {
        @Override
        public void dialogProcessMsg(Message msg)
        {
            // Hides progress and clears pendingFriend once the report result arrives. A null
            // message leaves both unchanged.
            if(null != msg)
            {
                hideProgress();
                pendingFriend = null;
            }
        }
    };

    /** 好友列表中拉黑的结果 */
    RequestDialogCallback lhFriendCallback = new RequestDialogCallback()
    {
        @Override
        public void dialogProcessMsg(Message msg)
        {
            if(null != msg)
            {
                // Only hides progress. pendingFriend keeps the blocked entry until another dialog
                // replaces it or the report callback clears it.
                hideProgress();
            }
        }
    };
}
