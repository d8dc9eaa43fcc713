/*
 * Thread that prepares a Looper, installs a new ChatLooperHandler as the owner's handler and then
 * loops; that field is set only after run has started.
 */
package com.dorvezo.biaobai.activity.chat;

import android.os.Looper;

final class ChatLooperThread extends Thread {
    final ChatReadSyncer owner;

    ChatLooperThread(ChatReadSyncer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Looper.prepare();
        owner.handler = new ChatLooperHandler(this);
        Looper.loop();
    }
}
