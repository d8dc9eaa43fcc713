/*
 * Settings screen with five SettingTextView rows whose state hints and right-hand text follow a
 * SettingState, the black-list count and the app version. onCreate binds each row to its click
 * listener, fills the rows through refreshView and registers settingReceiver for the
 * update-setting broadcast; onDestroy unregisters it. A handler message with code 9 sets both
 * state flags and redraws the rows. checkUpdate sends an UpdateCheckRequest with requestListener
 * and shows loading, and onVersionInfo opens the update dialog once a non-null version arrives.
 */
package com.dorvezo.biaobai.activity.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Message;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.update.UpdateManager;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.base.LoginBroadcastReceiverActivity;
import com.dorvezo.biaobai.activity.main.ChatSessionManager;
import com.dorvezo.biaobai.db.typejson.VersionInfo;
import com.dorvezo.biaobai.view.settinglayout.SettingTextView;
import com.dorvezo.net.request.ChatRequestListener;
import com.dorvezo.net.request.UpdateCheckRequest;
import com.c.util.DeviceHelper;

/**
 * 设置页面
 * 
 */
@SuppressLint("HandlerLeak")
public class SettingActivity extends LoginBroadcastReceiverActivity {

    /**
     * 登陆信息
     */
    private SettingTextView loginInfoItem = null;

    /**
     * 消息提醒
     */
    private SettingTextView alertItem = null;

    /**
     * 黑名单
     */
    private SettingTextView blackListItem = null;

    /**
     * 详细地址
     */
    private SettingTextView addressItem = null;

    /**
     * 检查更新
     */
    SettingTextView updateItem = null;

    /**
     * 当前设置状态
     */
    private SettingState settingState = null;

    // 设置更新广播接收器
    private BroadcastReceiver settingReceiver = new SettingReceiver(this);

    /**
     * Package-private so the static checkUpdate can pass it to each request through its activity
     * argument.
     */
    ChatRequestListener requestListener = new SettingRequestListener(this);

    /**
     * 收到版本信息时交给更新管理处理
     */
    static void onVersionInfo(SettingActivity activity, VersionInfo info) {
        // A null info leaves the screen unchanged, and the dialog is given only the activity, not
        // the info.
        if (info != null) {
            UpdateManager.showUpdateDialog(activity);
        }
    }

    /**
     * 发起检查更新请求
     */
    static void checkUpdate(SettingActivity activity) {
        // Each call builds and sends a new request, and nothing here checks for one already
        // pending, so repeated taps send repeated requests.
        new UpdateCheckRequest().send(activity.requestListener);
        activity.showLoading();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate, so each created activity unregisters
        // exactly once.
        super.onDestroy();
        // 注销广播接收器
        DeviceHelper.unregisterActionReceiver(settingReceiver);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected final void onDataLoaded() {
        // 不需要处理
    }

    @Override
    protected final void onErrorCode(int errorCode) {
        // 不需要处理
    }

    @Override
    protected final void handleMessage(Message msg) {

        super.handleMessage(msg);
        // 重置设置状态并重新加载设置信息
        if (msg != null) {
            // Only code 9 is acted on here; every other code is left to the superclass call above.
            if (msg.what == 9) {
                // Both flags become true, so the refresh below removes the state hints from the
                // login and address rows.
                settingState.update(true, true);
                refreshView();
            }
        }
    }

    @Override
    protected final void onNavigateBack() {
        closePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题
        setTitleText(R.string.infomation_60);

        // 初始化状态
        settingState = new SettingState(true, true);

        // 初始化登陆信息
        loginInfoItem = (SettingTextView) findViewById(R.id.user_login_info);
        loginInfoItem.setLeftText(R.string.infomation_55);
        loginInfoItem.setClickEvent(new LoginInfoClickListener(this));

        // 设置消息提醒
        alertItem = (SettingTextView) findViewById(R.id.message_alert);
        alertItem.setLeftText(R.string.infomation_56);
        alertItem.setClickEvent(new AlertClickListener(this));

        // 设置黑名单
        blackListItem = (SettingTextView) findViewById(R.id.black_name_list);
        blackListItem.setLeftText(R.string.infomation_57);
        blackListItem.setClickEvent(new BlackListClickListener(this));

        // 详细地址
        addressItem = (SettingTextView) findViewById(R.id.user_adress);
        addressItem.setLeftText(R.string.infomation_58);
        addressItem.setClickEvent(new AddressClickListener(this));

        // 检查更新
        updateItem = (SettingTextView) findViewById(R.id.check_update);
        // This is the last row bound before refreshView runs, so by then all five fields are
        // non-null and the refresh guard passes.
        updateItem.markAsLast();
        updateItem.setLeftText(R.string.infomation_59);
        updateItem.setClickEvent(new UpdateClickListener(this));
        // 刷新视图
        refreshView();

        // 监听事件
        DeviceHelper.registerActionReceiver(settingReceiver, "com.dorvezo.biaobai.update_setting_broadcast");

    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // If any row is still unbound, the whole refresh is skipped rather than partly applied.
        if (loginInfoItem != null //
                && alertItem != null //
                && blackListItem != null //
                && addressItem != null //
                && updateItem != null) {

            // The hint shows when a flag is false; a true loginInfoSet hides it.
            loginInfoItem.setStateHint(!settingState.loginInfoSet);
            addressItem.setStateHint(!settingState.addressSet);

            // 黑名单
            int friends = ChatSessionManager.getInstance().getBlackListCount();
            String format = BiaoBaiApplication.getContext().getString(R.string.format_9);
            // The black-list count fills the single placeholder of the format_9 pattern, so a
            // count of 3 puts 3 in that slot.
            String blackUsers = String.format(format, friends);
            blackListItem.setRightText(blackUsers);

            // 详细地址
            String address = "";
            // When the address flag is set, the right text comes from the local address value;
            // otherwise the infomation_62 resource is shown.
            if (settingState.addressSet) {
                addressItem.setRightText(address);
            }
            else {
                addressItem.setRightText(R.string.infomation_62);
            }

            // 检查更新
            format = BiaoBaiApplication.getContext().getString(R.string.format_10);
            String version = DeviceHelper.getVersionName(BiaoBaiApplication.getContext());
            // The installed version name is placed into the format_10 pattern.
            String appVersion = String.format(format, version);
            updateItem.setRightText(appVersion);
            // The new-version flag is read from UpdateManager only here, so it changes on screen
            // only when refreshView runs again.
            updateItem.setNewFlag(UpdateManager.hasNewVersion());
        }
    }
}
