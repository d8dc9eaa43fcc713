/*
 * Main-looper handler for the service. It receives login broadcasts and is also passed to the chat
 * sender and the upgrade manager. Code 8 resends a stored chat message, 39 starts push, 5 starts
 * analytics and 31 starts the upgrade download. Any other code goes only to the base Handler.
 */
package com.dorvezo.bbservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.user.chat.ChatUploader;
import com.dorvezo.user.chat.SpecialChatUploader;

final class ServiceHandler extends Handler {
    final BiaoBaiService service;

    ServiceHandler(final BiaoBaiService biaoBaiService, final Looper mainLooper) {
        super(mainLooper);
        this.service = biaoBaiService;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 8) { // 重新发送聊天消息
                if (this.service.bizManager != null) {
                    ChatMessageSender sender = this.service.bizManager;
                    int chatId = msg.arg1;
                    // arg1 holds the local message id; negative ids are ignored.
                    if (chatId >= 0) {
                        ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(), chatId);
                        if (entity != null) {
                            // upload_code is set to -2 before the upload. Chat type 2 goes through
                            // the special uploader, and every other type through the normal one.
                            entity.upload_code = -2;
                            if (entity.chat_type == 2) {
                                new SpecialChatUploader(sender.context, entity, sender.handler).upload();
                            } else {
                                new ChatUploader(sender.context, entity, sender.handler).upload();
                            }
                        }
                    }
                }
            } else if (msg.what == 39) { // 启动推送服务
                BiaoBaiApplication.initPush();
            } else if (msg.what == 5) { // 启动统计
                BiaoBaiApplication.initAnalytics(false);
            } else if (msg.what == 31) {
                // A null upgrade manager means there is nothing to download, so the message is
                // ignored.
                if (UpgradeManager.getInstance(null) != null) {
                    UpgradeManager.getInstance(null).startDownload();
                }
            }
            super.handleMessage(msg);
        }
    }
}
