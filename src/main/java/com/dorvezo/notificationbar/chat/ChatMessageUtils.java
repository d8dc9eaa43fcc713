/*
 * Helpers used while a pushed chat message is processed. They decide whether a message or an
 * avatar is ready to show, and they hand missing thumbnails or avatars to the download helpers
 * when the network is available. They also fetch the full message or its session from the server
 * when the push lacks them. Both fetches send the session id as sid, parse the JSON reply, store
 * the result locally and return it. They return null on missing input, a failed request or an
 * exception. handleAction pre-caches the image of a share action carried by a message.
 */
package com.dorvezo.notificationbar.chat;

import android.text.TextUtils;

import com.app.cache.IconCache;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.SessionSyncer;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.wxapi.ShareParams;
import com.dorvezo.imageload.ChatThumbnailQueue;
import com.dorvezo.prefetch.PageLoadTask;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.common.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 推送消息处理工具 */
public final class ChatMessageUtils {

    /**
     * 推送聊天
     */
    public static boolean shouldPush(ChatEntity aChat) {
        // 参数检查
        if (aChat == null) {
            return false;
        }

        // 不是图片消息
        if (aChat.chat_type != 2) {
            // Only image messages (chat_type 2) need a thumbnail; every other type can be pushed
            // at once.
            return true;
        }

        // 图片的必须有缩略图
        if (aChat.chat_image == null) {
            return false;
        }

        // 是否存在
        if (!FileUtils.exists(aChat.chat_image.local_path_thumb_image)
                && !aChat.chat_image.is_send_thumb_image) {
            // 有网络时才下载缩略图
            if (Downloader.isNetworkAvailable()) {
                String info = "推送-有图片消息，需要下载缩略图："
                        + aChat.chat_image.local_path_thumb_image;
                // A thumbnail that is neither on disk nor already sent must be prepared first, and
                // the queue's result decides the answer. When offline, the message is held back.
                return ChatThumbnailQueue.prepareThumbnail(aChat);
            } else {
                return false;
            }
        }

        // 缩略图已存在或已发送，标记并推送
        if (!aChat.chat_image.is_send_thumb_image) {
            // Mutates the passed entity, so later calls for it skip the file check and return true
            // directly.
            aChat.chat_image.is_send_thumb_image = true;
            // 推送
            return true;
        }

        return true;
    }

    /**
     * 推送聊天栏
     */
    public static boolean shouldPushAvatar(FriendEntity aFriend) {
        // 参数检查
        if (aFriend == null) {
            return false;
        }

        // 我自己的消息
        if (aFriend.isMeCreater()) {
            // Sessions the user created are shown with the app's own icon, so no avatar is needed.
            return true;
        }

        // 对方的头像
        if (TextUtils.isEmpty(aFriend.service_set_avatar)) {
            return false;
        }

        // 是否存在
        String avatarPath = IconCache.getInstance().getCachedPath(aFriend.service_set_avatar);
        // An avatar already in the icon cache is ready. Otherwise, when online, it is requested
        // through PageLoadTask and that call's result is returned.
        if (!TextUtils.isEmpty(avatarPath)) {
            String info = "推送-已经存在头像："
                    + avatarPath;
            return true;
        } else {
            if (Downloader.isNetworkAvailable()) {
                String info = "推送-需要下载头像："
                        + aFriend.service_set_avatar;
                return PageLoadTask.ensureCached(aFriend.service_set_avatar);
            } else {
                return false;
            }
        }
    }

    /**
     * 接口, 获取完整消息
     */
    public static ChatEntity fetchFullMessage(ChatEntity aChat) {
        // 参数
        if (aChat == null) {
            return null;
        }

        // sid
        if (TextUtils.isEmpty(aChat.session_id)) {
            return null;
        }

        // 直接传过来的就是完整的
        if (aChat.is_push_full) {
            // A push marked full already holds the whole message, so no request is made.
            return aChat;
        }

        // 网络请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", aChat.session_id);
        // Unlike fetchSession, no network check precedes this request; a failed or missing
        // response simply returns null.
        params.put("mid", aChat.msg_id);

        // 请求
        String urlString = "https://api.chatapp.example/an/msg/fetchFull?sv=1&";
        HttpResult httpResult = HttpHelper
                .getSync(BiaoBaiApplication.getContext(), urlString, params);
        if (httpResult != null && httpResult.isSuccess()) {
            String info = "拉取到完整的消息："
                    + httpResult.content;
        } else {
            return null;
        }

        // 解析
        try {
            JSONObject object = new JSONObject(httpResult.content);
            // A null parse result returns null, and any exception from parsing or storing is
            // swallowed, ending in the final null.
            ChatEntity newChat = ChatEntity.friendChatParseFromJsonObj(object);
            if (newChat == null) {
                return null;
            }

            // 保存新的聊天到数据库
            ChatMessageDao.upsertByMsgId(BiaoBaiApplication.getContext(), newChat);

            // 返回
            return newChat;
        } catch (Exception exception) {
        }

        return null;
    }

    /**
     * 接口，获取session
     */
    public static FriendEntity fetchSession(ChatEntity aChat) {
        // 参数检查
        if (aChat == null) {
            return null;
        }

        // sid
        if (TextUtils.isEmpty(aChat.session_id)) {
            return null;
        }

        // 从本地的session表中找，看是否存在，存在则返回
        FriendEntity friend = FriendTable.getFriendBySession(BiaoBaiApplication.getContext(), aChat.session_id, aChat.my_uid);
        if (friend != null) {
            return friend;
        }

        // 网络不可达时
        if (!Downloader.isNetworkAvailable()) {
            return null;
        }

        // 网络请求
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", aChat.session_id);

        // 请求
        String urlString = "https://api.chatapp.example/an/session/getSession?sv=1&";
        HttpResult httpResult = HttpHelper
                .getSync(BiaoBaiApplication.getContext(), urlString, params);
        if (httpResult != null && httpResult.isSuccess()) {
            String info = "拉取到新session："
                    + httpResult.content;
        } else {
            return null;
        }

        // 解析
        try {
            JSONObject object = new JSONObject(httpResult.content);
            FriendEntity newFriend = SessionSyncer.parseSession(object, -1);
            if (newFriend == null) {
                return null;
            }

            // 自己创建且状态为2的会话不返回
            if (newFriend.isMeCreater() && newFriend.friend_status == 2) {
                return null;
            }

            // 保存会话到数据库
            FriendTable.updateSessionFriend(BiaoBaiApplication.getContext(), newFriend);

            // 重新刷新一次会话列表
            MainTabActivity.sendUpdateNewFriendListBroadcast(true);

            // 返回
            return newFriend;
        } catch (Exception exception) {
            exception.toString();
        }

        return null;
    }


    /**
     * 处理消息携带的action
     */
    public static void handleAction(ChatEntity aChat) {
        if (aChat == null) {// 参数检查
            return;
        }
        // Action 1 is a share. Its content is parsed into share parameters, and only the image url
        // is used, to put the image into the page cache.
        if (aChat.action == 1) {// 分享
            if (!TextUtils.isEmpty(aChat.action_content)) {
                ShareParams shareParams = ShareParams.parse(BiaoBaiApplication.getContext(), aChat.action_content);
                if (shareParams != null) {
                    // 加入缓存
                    PageLoadTask.ensureCached(shareParams.imageUrl);
                }
            }
        }
    }

}
