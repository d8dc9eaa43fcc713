/*
 * Processes an incoming pushed chat message end to end and shows its status-bar notification.
 * handleIncomingMessage drops duplicates by msg_id, resolves the session, prefetches the avatar,
 * full message and thumbnail, and updates the stored session. It broadcasts the change and
 * notifies only when the user is not viewing that chat. The notification is built on the standard
 * layout with its icon swapped for the avatar through reflection; if the reflection throws, a
 * custom RemoteViews layout is used. Decoded avatars are kept in a per-instance list for reuse.
 */
package com.dorvezo.notificationbar.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.cache.IconCache;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.chat.TransparentFriendChatActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.notificationbar.NotificationBase;
import com.dorvezo.util.TimeFormatter;
import com.c.util.ListUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** 聊天通知栏 */
public final class ChatNotification extends NotificationBase {

    public ChatNotification(Context aContext) {
        super(aContext);
    }

    /** bitmap缓存 */
    private List<CachedBitmap> bitmapCache = new ArrayList<CachedBitmap>();

    /**
     * 根据url获取bitmap对象
     */
    private Bitmap loadBitmap(String url) {
        // 检查参数
        Bitmap bitmap = null;
        // An empty url returns null, with no lookup and no file read.
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }

        // 检查缓存
        if (!ListUtils.isEmpty(this.bitmapCache)) {
            // Linear search by url; null entries are skipped.
            for (int i = 0; i < this.bitmapCache.size(); i++) {
                CachedBitmap cachedBitmap = this.bitmapCache.get(i);
                if (cachedBitmap == null) {// 当前的为空的，往下一个
                    continue;
                }
                if (url.equals(cachedBitmap.key)) {// 找到了当前的
                    // A hit whose bitmap is missing or recycled is removed, and the search stops;
                    // the code below then decodes the file again and adds a fresh entry. Removing
                    // at index i is harmless because the loop ends right after.
                    if (cachedBitmap.bitmap != null && !cachedBitmap.bitmap.isRecycled()) {
                        bitmap = cachedBitmap.bitmap;
                        break;
                    } else {
                        this.bitmapCache.remove(i);
                        break;
                    }
                }
            }
        }

        // 如果缓存有的，返回缓存
        if (bitmap != null) {
            return bitmap;
        }

        // 从缓存文件获取
        String localPath = IconCache.getInstance().getCachedPath(url);
        // Without a cached file for this url the method returns null; it does not download
        // anything itself.
        if (TextUtils.isEmpty(localPath)) {
            return bitmap;
        }

        // 从本地缓存文件夹获取
        bitmap = BitmapFactory.decodeFile(localPath);
        // Only a successfully decoded bitmap is cached. This method only prunes stale entries, so
        // the list grows by one entry per distinct url.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        } else {
            // 放到Bitmap缓存中
            CachedBitmap cachedBitmap = new CachedBitmap(this, (byte) 0);
            cachedBitmap.key = url;
            cachedBitmap.bitmap = bitmap;
            this.bitmapCache.add(cachedBitmap);
        }

        // 返回
        return bitmap;
    }

    /**
     * 计算通知栏id
     */
    private static int notificationId(final String sessionId) {
        // One id per session: for example, session abc hashes the string
        // com.dorvezo.biaobai.abc.notification. A newer message in the same session replaces the
        // older notification, and cancelNotification computes the same value.
        return ("com.dorvezo.biaobai." + sessionId + ".notification").hashCode();
    }

    /**
     * 取消该方面的通知栏
     */
    public static void cancelNotification(final String sessionId, final Context context) {
        // A missing context or session id makes this a no-op.
        if (context == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(ChatNotification.notificationId(sessionId));
    }

    /**
     * "..."省略字符串
     */
    public static String ellipsize(final String aChatContent) {
        // Strings over 50 characters keep their first 46 characters and gain the ellipsis
        // resource, so a 60-character text becomes 46 characters plus the suffix. A text of
        // exactly 50 characters, like null or empty input, is returned unchanged.
        if (!TextUtils.isEmpty(aChatContent) && aChatContent.length() > 50) {
            return aChatContent.substring(0, 46) + BiaoBaiApplication.getContext().getString(R.string.notify_ellipsize);
        } else {
            return aChatContent;
        }
    }

    /**
     * 构造Notification
     */
    private Notification buildRichNotification(int noitfyId, FriendEntity friend, ChatEntity chat) {
        // 上下文也要有
        if (this.context == null || notificationManager == null) {
            return null;
        }

        // 聊天会话必须有值
        if (chat == null || friend == null) {
            return null;
        }

        // 通知栏显示内容
        String chatContent = "";
        // With at most one unread message, that message's text is shown, rendered according to its
        // chat type. With more, the unread_ctns_tip string is shown, formatted with the count.
        if (chat.param_unread_ctns <= 1) {
            chatContent = MainTabSessionManager.getItemText(chat.content, chat.chat_type);// 内容
        } else {
            chatContent = String.format(this.context.getResources().getString(R.string.unread_ctns_tip),
                                        chat.param_unread_ctns);
        }
        chatContent = ChatNotification.ellipsize(chatContent);
        // Empty text yields null, so the caller posts nothing.
        if (TextUtils.isEmpty(chatContent)) {
            return null;
        }

        // 标题
        String title = "";

        // 备注名
        if (friend.isMeCreater()) {
            // For sessions the user created, the title is the nickname stored for that session.
            // Otherwise a non-empty friend_byname takes precedence over the server-set name.
            title = friend.me_create_session_friend_nick;
        } else {
            title = friend.service_set_name;
            if (!TextUtils.isEmpty(friend.friend_byname)) {
                title = friend.friend_byname;
            }
        }

        // PendingIntent.
        Intent intent = new Intent("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
        // Type 1 marks a chat click; f1 and f2 carry the session id and the session type.
        intent.putExtra("com.dorvezo.biaobai.notification_type", 1);
        intent.putExtra("f1", chat.session_id);
        intent.putExtra("f2", chat.session_type);
        // 点击时发送的广播
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context,
                                                                 noitfyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification.
        Notification notification = this.buildNotification();
        if (notification == null) {
            return null;
        }

        // title.
        notification.icon = R.drawable.tab_chat_selected_xml;
        // Shows the message time rather than the posting time.
        notification.when = chat.chat_time;
        notification.setLatestEventInfo(BiaoBaiApplication.getContext(), title, chatContent, pendingIntent);

        // 通过反射取得系统通知布局中的图标id，替换为头像
        Class<?> c;
        try {
            // Looks up the platform's internal id for the icon view in the standard layout filled
            // above. Any failure here, such as the class or field being absent, lands in the
            // catch, and the whole notification is rebuilt with the custom layout.
            c = Class.forName("com.android.internal.R$id");
            Field field = c.getField("icon");
            field.setAccessible(true);

            int iconId = field.getInt(null);

            // now set the icon.
            if (notification.contentView != null) {
                if (friend.isMeCreater()) {
                    // Own-created sessions show the app icon. Others show the locally cached
                    // avatar, or the notification-bar icon when no avatar bitmap is available.
                    notification.contentView.setImageViewResource(iconId, R.drawable.biaobai_normal_icon_xml);
                } else {
                    // 对方头像
                    Bitmap bitmap = this.loadBitmap(friend.service_set_avatar);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        notification.contentView.setImageViewBitmap(iconId, bitmap);
                    } else {
                        notification.contentView.setImageViewResource(iconId,
                                                                      R.drawable.notification_bar_icon_xml);
                    }
                }
            }
        } catch (Exception exception) {
            // The fallback can also return null, in which case the caller posts nothing.
            notification = this.buildCustomNotification(noitfyId, friend, chat);
        }

        return notification;
    }


    /**
     * 构造自定义布局的Notification
     */
    private Notification buildCustomNotification(int noitfyId, FriendEntity friend, ChatEntity chat) {
        // 上下文也要有
        if (this.context == null || notificationManager == null) {
            return null;
        }

        // 聊天会话必须有值
        if (chat == null || friend == null) {
            return null;
        }

        // Any exception while building the custom layout ends in the final null.
        try {
            // 通知栏显示内容
            String chatContent = "";
            // Content and title are derived the same way as in buildRichNotification.
            if (chat.param_unread_ctns <= 1) {
                chatContent = MainTabSessionManager.getItemText(chat.content, chat.chat_type);// 内容
            } else {
                chatContent = String.format(this.context.getResources().getString(R.string.unread_ctns_tip),
                                            chat.param_unread_ctns);
            }
            chatContent = ChatNotification.ellipsize(chatContent);
            if (TextUtils.isEmpty(chatContent)) {
                return null;
            }

            // 标题
            String title = "";

            // 备注名
            if (friend.isMeCreater()) {
                title = friend.me_create_session_friend_nick;
            } else {
                title = friend.service_set_name;
                if (!TextUtils.isEmpty(friend.friend_byname)) {
                    title = friend.friend_byname;
                }
            }

            // RemoteViews.
            RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(),
                                                      R.layout.ui_widget_chat_notification);
            // The custom layout shows its own time label, formatted from chat_time.
            remoteViews.setTextViewText(R.id.notification_time_tv, TimeFormatter.formatDateLabel(chat.chat_time));
            remoteViews.setTextViewText(R.id.notification_title_tv, title);
            remoteViews.setTextViewText(R.id.notification_tv2, chatContent);

            // 设置头像
            if (friend.isMeCreater()) {
                remoteViews.setImageViewResource(R.id.notification_iv0, R.drawable.biaobai_normal_icon_xml);
            } else {
                // 对方头像
                Bitmap bitmap = this.loadBitmap(friend.service_set_avatar);
                if (bitmap != null && !bitmap.isRecycled()) {
                    remoteViews.setImageViewBitmap(R.id.notification_iv0, bitmap);
                } else {
                    remoteViews.setImageViewResource(R.id.notification_iv0,
                                                     R.drawable.notification_bar_icon_xml);
                }
            }

            // Notification.
            Notification notification = this.buildNotification();
            if (notification == null) {
                return null;
            }
            // The custom view replaces the standard layout, so no setLatestEventInfo call is
            // needed here.
            notification.contentView = remoteViews;

            // PendingIntent.
            Intent intent = new Intent("com.dorvezo.biaobai.broadcast.receiver.notification_biao_bai_bc");
            intent.putExtra("com.dorvezo.biaobai.notification_type", 1);
            intent.putExtra("f1", chat.session_id);
            intent.putExtra("f2", chat.session_type);
            // 点击时发送的广播
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context,
                                                                     noitfyId,
                                                                     intent,
                                                                     PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentIntent = pendingIntent;

            // 返回
            return notification;
        } catch (Exception exception) {
        }

        return null;
    }

    /**
     * 接受到消息
     */
    public final void handleIncomingMessage(ChatEntity aChat) {
        // 参数检查
        if (aChat == null) {
            return;
        } else {
            String local = "接受到文本："
                    + aChat.content + " msg_id=" + aChat.msg_id;
        }

        // 如果消息已经存在
        ChatEntity chat = ChatMessageDao
                .getByMsgId(BiaoBaiApplication.getContext(), aChat.msg_id, aChat.my_uid);
        // A msg_id already stored for this user means a repeated push. Only the receive report is
        // updated, and nothing is shown or broadcast.
        if (chat != null) {
            // 更新接受状态
            ChatMessageDao.updateRecvReport(BiaoBaiApplication.getContext(),
                                            chat.msg_id, chat.my_uid, false);

            // 返回
            return;
        }

        // 聊天搭档检查
        FriendEntity friend = ChatMessageUtils.fetchSession(aChat);
        // Only sessions of type 0 are handled. A missing session ends processing: offline with no
        // local row, a failed request, or an own-created session with status 2.
        if (friend == null || friend.session_type != 0) {
            return;
        }

        // 对方的头像
        ChatMessageUtils.shouldPushAvatar(friend);

        // 获取完整消息
        final ChatEntity fullChat = ChatMessageUtils.fetchFullMessage(aChat);
        // The push's unread count is copied onto the fetched message before it replaces aChat. If
        // the fetch fails, processing continues with the pushed entity.
        if (fullChat != null) {
            // 恢复原先的未读消息数
            fullChat.param_unread_ctns = aChat.param_unread_ctns;

            // 使用该完整消息进行下一步操作
            aChat = fullChat;
        }

        // 图片消息准备缩略图
        ChatMessageUtils.shouldPush(aChat);

        // 处理消息携带的action
        ChatMessageUtils.handleAction(aChat);

        // 更新Session
        if (friend != null && aChat != null) {
            // sesson
            friend.last_chat = MainTabSessionManager.getItemText(aChat.content, aChat.chat_type);
            // The session row takes this message's preview text, time and local id.
            friend.last_chat_time = aChat.chat_time;
            friend.local_msg_id = aChat.local_msg_id;

            // 应用是否在聊天界面
            boolean isInChatPage = false;
            if (this.context != null) {
                ActivityManager am = (ActivityManager) this.context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is read. An empty list gives an empty ComponentName, so the
                // app counts as not being in a chat page.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                ComponentName cn = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
                boolean isBiaobai = cn.getPackageName().equals("com.dorvezo.biaobai");
                boolean isChat = cn.getClassName().equals(FriendChatActivity.class.getCanonicalName());
                boolean isChat2 = cn.getClassName().equals(TransparentFriendChatActivity.class.getCanonicalName());

                // True only when the front activity is one of the two chat activities of this
                // package.
                isInChatPage = isBiaobai && (isChat || isChat2);
            }

            // 是否在聊天搭档界面
            boolean isInFriendChat = false;
            if (isInChatPage) {
                // The stored front session id must equal this message's session for the user to
                // count as viewing it.
                String frontFriendSessionId = TypeJsonDao.getValueNine();
                if (!TextUtils.isEmpty(frontFriendSessionId) && frontFriendSessionId.equals(aChat.session_id)) {
                    isInFriendChat = true;
                }
            }

            // 应用在前台，且聊天搭档打开
            if (isInFriendChat) {
                // Viewing the chat resets the unread count to 0. Otherwise the push's count is
                // stored, replacing the previous value rather than adding to it.
                friend.unread_counts = 0;
            } else {
                friend.unread_counts = aChat.param_unread_ctns;
            }

            // 更新好友状态
            if (friend.friend_status != 2) {
                // Status 2 is kept, and any other status is reset to 0.
                friend.friend_status = 0;
            }

            // 加入会话列表的数据库
            FriendTable.updateSessionFriend(this.context, friend);

            // 通知更新最新的"可聊天"消息
            MainTabActivity.sendLastChatInfoBroadcast(friend.session_id, true);

            // 显示在聊天界面
            if (aChat.is_push_full) {
                // 保存聊天到数据库
                ChatMessageDao.upsertByMsgId(this.context, aChat);

                String sentInfo = "发送文本到二人聊天界面："
                        + aChat.content;
                // 发送广播，通知聊天界面显示
                if (this.context != null && aChat != null) {
                    // Only full pushes are saved here and announced to an open chat screen, which
                    // receives the message's local_msg_id under the f9 extra.
                    Intent intent = new Intent("com.dorvezo.biaobai.broadcast_get_chat_message");
                    intent.putExtra("f9", aChat.local_msg_id);
                    this.context.sendBroadcast(intent);
                }
            }

            // 不在当前Session，需要显示通知栏
            if (!isInFriendChat
                    && this.context != null && notificationManager != null && aChat != null && friend != null) {
                // id
                int noitfyId = ChatNotification.notificationId(aChat.session_id);
                // Built on the standard layout, falling back to the custom layout; a null result
                // means nothing is posted.
                Notification notification = this.buildRichNotification(noitfyId, friend, aChat);
                if (notification != null) {
                    notificationManager.notify(noitfyId, notification);
                }
            }
        }
    }
}
