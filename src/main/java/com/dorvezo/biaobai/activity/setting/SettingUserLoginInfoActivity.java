/*
 * Shows the logged-in account's settings page: phone number, password row, a hidden notify row and
 * a logout row. It keeps a SettingConfig that its listeners read, and routes events through its
 * message handler. Message 9 from the update receiver reloads the config, and message 10 from the
 * logout confirmation logs out. The receiver is registered at the end of onCreate and unregistered
 * in onDestroy.
 */
package com.dorvezo.biaobai.activity.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Message;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.login.base.LoginBroadcastReceiverActivity;
import com.dorvezo.biaobai.view.settinglayout.SettingTextView;
import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public class SettingUserLoginInfoActivity extends LoginBroadcastReceiverActivity {
    private SettingTextView accountView = null;
    private SettingTextView passwordView = null;
    private SettingTextView notifyView = null;
    private SettingTextView logoutView = null;
    /**
     * Package-private so LogoutClickListener can call isServiceOn; assigned in onCreate before any
     * row has a listener.
     */
    SettingConfig config = null;

    private BroadcastReceiver updateReceiver = new SettingLoginInfoReceiver(this);

    @Override
    protected final String getPageName() {
        return SettingUserLoginInfoActivity.class.getSimpleName();
    }

    @Override
    protected final void onMessage(Message msg) {
        // super.onMessage runs first for every message; only codes 9 and 10 get extra handling
        // here.
        super.onMessage(msg);
        if (msg != null) {
            if (msg.what == 9) {
                refreshSwitch();
            } else if (msg.what == 10) {
                LoginManager.logout(true);
            }
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_user_login_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DeviceHelper.unregisterActionReceiver(updateReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleResource(R.string.infomation_55);

        // Loads both local and service parts; refreshSwitch reloads them again once the views
        // exist.
        config = new SettingConfig(true, true);

        // Account & Phone.
        accountView = (SettingTextView) findViewById(R.id.setting_user_account_view);
        accountView.setLeftText(R.string.infomation_17);
        accountView.disable();
        accountView
                .setRightText(DeviceHelper.formatPhoneNumber(LoginManager
                        .getPhone()));

        // Password setting.
        passwordView = (SettingTextView) findViewById(R.id.setting_user_password_view);
        passwordView.setLeftText(R.string.infomation_18);
        passwordView.hideTopDivider();
        passwordView.setClickEvent(new PasswordClickListener(this));

        // notify;
        notifyView = (SettingTextView) findViewById(R.id.setting_user_notify_view);
        // The notify row is both hidden and disabled and gets no click listener.
        notifyView.hideRow();
        notifyView.disable();

        // Logout.
        logoutView = (SettingTextView) findViewById(R.id.setting_user_logout_view);
        logoutView.setLeftText(R.string.infomation_64);
        logoutView.hideTopDivider();
        logoutView.setClickEvent(new LogoutClickListener(this));

        // refreshSwitch needs passwordView and config set, so it runs after the views. The
        // receiver is registered last so no broadcast reaches refreshSwitch earlier.
        refreshSwitch();
        DeviceHelper.registerActionReceiver(updateReceiver,
                "com.dorvezo.biaobai.update_setting_broadcast");
    }

    private void refreshSwitch() {
        config.loadConfig(true, true);
        if (passwordView != null) {
            // The left icon shows only while service is off, e.g. sp equal to 1 hides it.
            passwordView.setLeftIconVisible(!config.isServiceOn());
        }
    }

    @Override
    protected final void onLoginSuccess() {
    }

    /**
     * A failed login closes this page; a success needs no action.
     */
    @Override
    protected final void onLoginFailure() {
        closeActivity();
    }
}
