/*
 * Keeps a login broadcast receiver registered for the activity's lifetime, registering it in
 * onCreate and unregistering it in onDestroy. Each instance gets a handler that feeds received
 * messages to the abstract handleLoginMessage. closeOnLogout finishes the activity, and the
 * handler calls it for code 7.
 */
package com.dorvezo.biaobai.activity.base.fragement;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public abstract class LogoutCloseFragmentActivity extends HightQualityFragmentActivity {
    protected final void closeOnLogout() {
        finish();
    }

    protected BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceHelper.registerActionReceiver(this.loginReceiver, "com.dorvezo.biaobai.user_login_broadcast");
    }

    protected abstract void handleLoginMessage(Message message);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceHelper.unregisterActionReceiver(this.loginReceiver);

    }

    public Handler messageHandler = new ActivityMessageHandler(this);
}
