/*
 * Lets the user compose and send a first message to a phone number given in the intent extras.
 * onCreate reads the extras, builds the header, input and target controllers around one shared
 * MessageCallback, starts loading the target, and registers listeners for keyboard changes and
 * upload broadcasts. sendFirstMessage checks the input, stores a pendingMessage locally with a new
 * local id, starts the send service and posts a one-minute TimeoutTask. onMessageSaved handles
 * message 18 for that same local id. On success it updates the friend entry and finishes. On
 * failure it deletes the local row and shows a retry dialog or an error. onDestroy undoes the
 * registration and clears the notifier.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.util.LoadingUtil;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ChatActivityState;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.login.LoginUserInfo;
import com.dorvezo.biaobai.activity.main.ChatSessionManager;
import com.dorvezo.biaobai.activity.main.MainActivity;
import com.dorvezo.biaobai.dialog.DialogUtil;
import com.dorvezo.biaobai.db.DatabaseHelper;
import com.dorvezo.biaobai.db.chat.ChatDataManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendDao;
import com.dorvezo.biaobai.db.friend.FriendEntry;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardListenRelativeLayout;
import com.dorvezo.biaobai.view.keyboardlayout.KeyboardStateListener;
import com.dorvezo.bbservice.service.ServiceUtil;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public class GotoBiaobaiActivity extends FullScreenLoadingCustomTitleActivity {

    private String phone;

    private String name;

    /**
     * Starts as "0", but onCreate overwrites it with the intent extra whenever an intent is
     * present.
     */
    private String iconId = "0";

    private TextView titleView = null;

    ChatHeaderController chatHeader = null;

    ChatInputController chatInput = null;

    ChatTargetLoader chatTarget = null;

    private KeyboardListenRelativeLayout keyboardLayout = null;

    /**
     * Built by sendFirstMessage; onMessageSaved acts only on results whose local id equals this
     * message's local id.
     */
    ChatDataManager pendingMessage = null;

    /**
     * Counts the results with errorCode 1032 seen by this activity instance, and picks which retry
     * dialog title to show.
     */
    private int retryCount = 0;

    /**
     * A value of 1 lets back finish at once; any other value asks for confirmation first.
     */
    int exitMode = 1;

    private MessageCallback handler = new MessageCallbackImpl(this);

    private KeyboardStateListener keyboardListener = new KeyboardListener(this);

    // 接收各个数据更新的广播
    private final BroadcastReceiver msgReceiver = new ChatMsgUploadReceiver(this);

    /**
     * Takes the activity as a parameter so helper classes can trigger a refresh; a false flag or a
     * missing input controller does nothing.
     */
    static void refreshChatInput(GotoBiaobaiActivity activity, boolean refresh) {
        if(activity.chatInput != null && refresh) {
            activity.chatInput.refresh();
        }
    }

    /**
     * When the soft keyboard is open, a loading indicator is shown and DelayedBackTask runs 200 ms
     * later; otherwise exit is confirmed at once.
     */
    @Override
    protected final void onTitleBack() {
        // close the soft keyboard first, then leave a moment later
        if(titleView != null && keyboardLayout != null && keyboardLayout.isKeyboardShown()) {
            LoadingUtil.show(this);
            titleView.postDelayed(new DelayedBackTask(this), 200);
        } else {
            confirmExit();
        }
    }

    /**
     * Ignored while loading, so back cannot close the screen during a send.
     */
    final void confirmExit() {
        if(!isLoading()) {
            if(exitMode != 1) {
                DialogUtil.create(this, R.string.infomation_152, new ExitConfirmListener(this)).show();
            } else {
                finish();
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_goto_biaobai;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so other code stops treating this screen as visible once it is gone.
        ChatActivityState.gotoBiaobaiShowing = false;
        // 注销聊天消息监听
        DeviceHelper.unregisterActionReceiver(msgReceiver);
        ChatNotifier.getInstance().clearAll();
    }

    @Override
    protected final void onMessageSaved(Message msg) {
        if(msg == null) {
            return;
        }

        switch(msg.what) {
            // arg1 carries the local id of the message whose save result arrived.
            case 18: {
                int localId = msg.arg1;
                // Results that arrive before the header name is known are dropped.
                if(chatTarget == null || chatHeader.getName() == null) {
                    break;
                }

                // Loading is hidden before the local id is checked, so a non-matching result still
                // clears the indicator.
                hideLoading();

                Context context = BiaoBaiApplication.getContext();
                // The message row is reloaded from the database by local id to read its final
                // state, ids and error fields.
                ChatDataManager cdm = ChatMessageDao.findById(context, localId);
                if(cdm == null || chatTarget.info == null || pendingMessage == null
                        || cdm.localId != pendingMessage.localId) {
                    break;
                }

                pendingMessage.state = cdm.state;

                // State 0 is treated as success; every other state goes to the failure branch.
                if(pendingMessage.state == 0) {
                    // 发送成功，更新好友状态
                    pendingMessage.friendId = cdm.friendId;
                    pendingMessage.avatar = cdm.avatar;
                    pendingMessage.createTime = cdm.createTime;
                    pendingMessage.sendTime = cdm.sendTime;

                    // 更新好友数据
                    FriendEntry entry = FriendDao.findFriend(BiaoBaiApplication.getContext(),
                            pendingMessage.friendPhone, phone);
                    // When no friend entry exists for this phone pair, nothing else happens and
                    // the activity stays open.
                    if(entry != null) {
                        entry.friendId = pendingMessage.friendId;
                        entry.targetId = chatTarget.targetId;
                        entry.iconId = iconId;
                        entry.displayName = chatTarget.info.displayName;
                        entry.iconColor = ChatNotifier.getInstance().parseIconColor(chatTarget
                                .info
                                .colorCode);
                        entry.name = chatHeader.getName();
                        entry.lastContent = pendingMessage.content;
                        // lastTime and localId point the friend entry at the first message just
                        // sent.
                        entry.lastTime = pendingMessage.sendTime;
                        entry.localId = pendingMessage.localId;
                        entry.ownerName = LoginUserInfo.getUserName();
                        entry.avatar = pendingMessage.avatar;

                        String messageInfo = "第一次发送表白数据正确返回" + pendingMessage.toString();
                        String afterUpdate = "第一次发送表白数据正确返回，好友状态：" + entry.toString();

                        // 更新保存好友数据
                        ChatSessionManager.getInstance().updateFriend(entry);

                        // 完成
                        finish();

                        // 已经查看好友，消除红点提示
                        ChatActivityState.setActive(pendingMessage.friendId, true);

                        // 刷新主页
                        MainActivity.refreshUnread();

                        // 清空待填写的数字标识
                        TypeJsonDao.delNoPWInfo(phone, null);
                    }
                } else {
                    // Failure path: the row in t4 whose f9 matches the pending local id is
                    // deleted, and errors are swallowed so the dialogs below still appear.
                    Context context1 = BiaoBaiApplication.getContext();
                    int localId1 = pendingMessage.localId;

                    // A negative local id skips the delete.
                    if(context1 != null && localId1 >= 0) {
                        try {
                            DatabaseHelper.getDatabase(context1).delete("t4", "f9 = ? ",
                                    new String[] {
                                String.valueOf(localId1)
                            });
                        }
                        catch(Exception e) {
                            e.toString();
                        }
                    }

                    // Example: the first 1032 result shows infomation_99, the second shows
                    // infomation_100, and the third and every later one share infomation_101.
                    if(cdm.errorCode == 1032) {
                        retryCount++;
                        int titleId;
                        if(retryCount == 1) {
                            titleId = R.string.infomation_99;
                        } else if(retryCount == 2) {
                            titleId = R.string.infomation_100;
                        } else {
                            titleId = R.string.infomation_101;
                        }

                        ChatNotifier.getInstance().notifyFriend(chatTarget.info.displayName);

                        DialogUtil.create(this, titleId, new RetryCountListener(this)).show();
                    } else {
                        // Any other error shows the generic error_12 toast when no message was
                        // returned, or a listener-less dialog with the returned text.
                        if(TextUtils.isEmpty(cdm.errorMessage)) {
                            ToastUtils.showToast(R.string.error_12);
                        } else {
                            DialogUtil.create(this, cdm.errorMessage, null).show();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_goto_biaobai_title);

        // make sure the notifier exists
        ChatNotifier.getInstance();

        // getStringExtra returns null for any missing extra, so name, phone and iconId can all be
        // null after this.
        if(getIntent() != null) {
            phone = getIntent().getStringExtra("GotoBiaobaiActivity_BB_PHONE");
            name = getIntent().getStringExtra("GotoBiaobaiActivity_BB_NAME");
            iconId = getIntent().getStringExtra("GotoBiaobaiActivity_BB_ICON_ID");
        }

        titleView = (TextView)findViewById(R.id.bb_a_title_text);

        // All three controllers share one handler. The target load starts only after the header
        // and input are set up.
        chatHeader = new ChatHeaderController(this, handler, name, iconId);
        if(chatHeader.headerView != null) {
            chatHeader.headerView.setVisibility(View.VISIBLE);
        }
        chatInput = new ChatInputController(this, handler, phone, iconId);
        chatInput.init();

        chatTarget = new ChatTargetLoader(this, handler, iconId);
        chatTarget.load();

        keyboardLayout = (KeyboardListenRelativeLayout)findViewById(R.id.base_layout);
        keyboardLayout.setOnKeyboardStateChangedListener(keyboardListener);

        // An empty name falls back to the phone number, which is then placed into the format_4
        // string for the title.
        String title = TextUtils.isEmpty(name) ? phone : name;
        title = String.format(BiaoBaiApplication.getContext().getString(R.string.format_4), title);
        showTitle(title);

        // 设置接收消息监听
        DeviceHelper.registerActionReceiver(msgReceiver, "com.dorvezo.biaobai.broadcast_chat_msg_upload");
    }

    public final void setTitleText(String str) {
        if(titleView != null) {
            titleView.setText(str);
        }
    }

    /**
     * Uses only the part before the first "_", with "#" added. For example, "FF0000_x" parses as
     * "#FF0000" (opaque red). Null or empty gives transparent. A first part that is not a color
     * makes Color.parseColor throw IllegalArgumentException.
     */
    public static int getIconColor(String colorCode) {
        int color = Color.TRANSPARENT;

        if(!TextUtils.isEmpty(colorCode)) {
            String[] arr = colorCode.split("_");
            if(arr != null && arr.length > 0) {
                String color1 = arr[0];
                color = Color.parseColor("#" + color1);
            }
        }

        return color;
    }

    public final void sendFirstMessage(String input) {
        // The call returns without any message until the controllers and the loaded target info
        // are all available.
        if(chatHeader == null || chatInput == null || chatTarget == null || chatTarget.info == null) {
            return;
        }

        // validate
        if(TextUtils.isEmpty(input)) {
            ToastUtils.showToast(R.string.infomation_36);
            return;
        }

        // validate
        if(TextUtils.isEmpty(phone) || phone.equals(LoginUserInfo.getUserPhone())) {
            ToastUtils.showToast(R.string.error_10);
            return;
        }

        // Without a network the call returns before any loading indicator or database write.
        if(!Downloader.isNetworkAvailable()) {
            // no internet
            return;
        }

        LoadingUtil.show(this);
        // prepare data
        pendingMessage = new ChatDataManager();

        pendingMessage.phone = phone;
        // -2 is the starting state; onMessageSaved replaces it with the state read back from the
        // database.
        pendingMessage.state = -2;
        pendingMessage.localId = TypeJsonDao.newLocalId();
        pendingMessage.createTime = System.currentTimeMillis();
        // The content is format_15 filled with the header name, then a full-width comma, then the
        // user's text.
        pendingMessage.content = String.format(BiaoBaiApplication.getContext().getString(R.string
                .format_15), chatHeader.getName()) + "，" + input;
        pendingMessage.msgType = 1;
        pendingMessage.sendTime = System.currentTimeMillis();

        pendingMessage.targetId = chatTarget.targetId;
        pendingMessage.targetColor = ChatNotifier.getInstance()
                .parseIconColor(chatTarget.info.colorCode);
        pendingMessage.targetName = chatTarget.info.displayName;

        pendingMessage.ownerName = chatHeader.getName();
        pendingMessage.type = 0;

        String beforeUpdate = "创建第一次表白数据" + pendingMessage.toString();

        // local
        ChatMessageDao.insert(BiaoBaiApplication.getContext(), pendingMessage);

        // The row is inserted before the service starts, and the service gets only the local id,
        // the same id onMessageSaved compares against.
        ServiceUtil.startMessageSend(BiaoBaiApplication.getContext(), pendingMessage.localId);

        // After this, a TimeoutTask is posted on contentView to run 60000 ms (one minute) later.
        waitForReply();

        // start timeout
        contentView.postDelayed(new TimeoutTask(this), 60000);
    }
}
