package com.dorvezo.user.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;
import com.c.util.Base64Helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one stored chat message: POST /an/msg/send. Text fields go Base64 encoded, like the
 * server's own. The reply's content is {mid, sid, mtime, tuid, ext}. The result is written to the
 * message's row (upload_code 0 on success, -3 with the server's errno and errmsg on failure), then
 * broadcast_chat_msg_upload tells the screens its local id. upload() runs on the handler's (main)
 * thread.
 */
public class ChatUploader extends ResultCallback {
    protected final Context context;
    protected final ChatEntity entity;
    protected final Handler handler;

    public ChatUploader(Context context, ChatEntity entity, Handler handler) {
        this.context = context;
        this.entity = entity;
        this.handler = handler;
    }

    public void upload() {
        send();
    }

    protected final void send() {
        Map<String, String> params = new HashMap<String, String>();
        putParam(params, "sid", entity.session_id);
        putParam(params, "tuid", entity.chat_receiver_uid);
        putParam(params, "tmb", entity.chat_receiver_phone);
        putParam(params, "type", String.valueOf(entity.chat_type));
        putParam(params, "content", Base64Helper.encodeBase64(entity.content));
        putParam(params, "sendid", entity.sendid);
        putParam(params, "ext", entity.ext_param);
        // 第一次表白时，由发起者选定的头像、昵称和对好友的称呼
        putParam(params, "avatar", Base64Helper.encodeBase64(entity.param_svc_avatar_url));
        putParam(params, "nick", Base64Helper.encodeBase64(entity.param_svc_nick));
        putParam(params, "tonick", Base64Helper.encodeBase64(entity.param_friend_nick));
        HttpHelper.postAsync("http://api.chatapp.example/an/msg/send?sv=1", params, this);
    }

    private static void putParam(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    @Override
    protected final void onResult(HttpResult result) {
        if (result != null && result.isSuccess()) {
            ChatEntity sent = ChatEntity.friendChatParseFromSendEnd(context, result.content);
            if (sent != null) {
                entity.msg_id = sent.msg_id;
                entity.chat_ser_time = sent.chat_ser_time;
                if (!TextUtils.isEmpty(sent.session_id)) {
                    entity.session_id = sent.session_id;
                }
                if (!TextUtils.isEmpty(sent.chat_receiver_uid)) {
                    entity.chat_receiver_uid = sent.chat_receiver_uid;
                }
                if (!TextUtils.isEmpty(sent.ext_param)) {
                    entity.ext_param = sent.ext_param;
                }
            }
            entity.upload_code = 0;
            entity.ser_net_err_code = 0;
            finish();
        } else {
            if (result != null) {
                result.resolveErrorMessage(R.string.net_error);
            }
            fail(result == null ? -1001 : result.errno, result == null ? null : result.errorMessage);
        }
    }

    protected final void fail(int errno, String errorMessage) {
        entity.upload_code = -3;
        entity.ser_net_err_code = errno;
        entity.ser_net_err_msg = errorMessage;
        finish();
    }

    private void finish() {
        ChatMessageDao.upsertByLocalMsgId(context, entity);
        Intent broadcast = new Intent("com.dorvezo.biaobai.broadcast_chat_msg_upload");
        broadcast.putExtra("com.dorvezo.biaobai.broadcast_chat_msg_upload_receive", entity.local_msg_id);
        context.sendBroadcast(broadcast);
    }
}
