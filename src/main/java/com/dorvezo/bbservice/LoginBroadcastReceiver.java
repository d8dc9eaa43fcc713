/*
 * Relays login broadcasts to the service handler. The type extra becomes the message's what and
 * its parameter extra becomes arg1; each defaults to 0 when the extra is missing.
 */
package com.dorvezo.bbservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * <P>功能：接收用户登录广播，并转发给服务的Handler</P>
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {
    final BiaoBaiService service;

    LoginBroadcastReceiver(final BiaoBaiService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Message msg = new Message();
            msg.what = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type", 0);
            msg.arg1 = intent.getIntExtra("com.dorvezo.biaobai.user_login_broadcast_type_param", 0);
            // Handing the work to the service handler lets it run after onReceive returns.
            this.service.handler.sendMessage(msg);
        }
    }
}
