/*
 * Runs on ChatLooperThread's looper, since it is built there after Looper.prepare. Message 1
 * passes the session id in obj and arg1 to ChatReadSyncer.markRead and skips empty ids. Message 2
 * interrupts the owner's thread, calls ChatReadSyncer.quit and clears the owner's handler field.
 * Exceptions from either are swallowed, and other codes are ignored.
 */
package com.dorvezo.biaobai.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class ChatLooperHandler extends Handler {
    final ChatLooperThread looperThread;

    ChatLooperHandler(ChatLooperThread looperthread) {
        super();
        this.looperThread = looperthread;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null) {
            if (message.what == 1) {
                String sessionId = (String) message.obj;
                if (!TextUtils.isEmpty(sessionId)) {
                    try {
                        ChatReadSyncer.markRead(sessionId, message.arg1);
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            } else if (message.what == 2) {
                try {
                    looperThread.owner.thread.interrupt();
                    ChatReadSyncer.quit(looperThread.owner);
                    looperThread.owner.handler = null;
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
    }
}
