/*
 * Downloads the logged-in user's chat sessions from the server on a background thread and rebuilds
 * the local session rows. SessionSyncRunnable calls the steps in order: fetchConfig stores the
 * server config, then fetchSessions pages through the session list, parsing each entry with
 * parseSession and saving it. Next, updateLocalMsgIds gives every stored session a fresh sequence
 * number, and the two wait methods retry the follow-up syncs. The worker and this class share the
 * syncThread, cancelled and sessions fields; cancelled is polled between steps and inside the
 * loops, and ends them early with a true result. Progress reaches handler as a percentage through
 * sendProgress.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.chatsync.UnreadChatSync;
import com.dorvezo.notificationbar.chat.ChatMessageUtils;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.Base64Helper;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话同步
 */
@SuppressLint("HandlerLeak")
public final class SessionSyncer {

    /**
     * 同步线程
     */
    Thread syncThread = null;
    
    /**
     * 是否取消同步
     */
    boolean cancelled = false;
    
    /**
     * 数据集合
     */
    List<FriendEntity> sessions = null;
    
    /**
     * 总数
     */
    private int totalSessions = 0;
    
    /**
     * 当前数
     */
    private int loadedSessions = 0;
    
    /**
     * 接收同步进度的消息
     */
    Handler handler = null;
    
    /**
     * The worker body, built with this syncer, so it reads and writes this instance's fields.
     */
    Runnable syncRunnable = new SessionSyncRunnable(this);
    
    /**
     * 等待有网络后同步
     * 
     * @return
     */
    public final boolean waitForSession() {
        // Returns true when the config sync succeeds or the sync is cancelled, and false once 20
        // attempts have failed.
        boolean res = false;
        
        // 同步失败最多重试20次，没网络时一直等待
        int i = 0;
        // Only failed attempts increment i. Rounds without a network sleep 15 seconds and do not
        // count, so the loop can run without end while offline.
        while (i < 20) {
            
            /**
             * 取消了
             */
            if (cancelled) {
                res = true;
                break;
            }
            
            /**
             * 网络不通
             */
            boolean hasConnection = Downloader.isNetworkAvailable();
            if (!hasConnection) {
                try {
                    // Each offline round checks cancelled again after waking, so a cancel takes
                    // effect within about 15 seconds.
                    Thread.sleep(15 * 1000);
                } catch (Exception ex) {
                }
                continue;
            }
            
            /**
             * 网络通了，看看同步
             */
            boolean res2 = QuanConfigLoader.syncQuanConfig();
            // Any success ends the loop at once. A failure costs one of the 20 attempts plus a 10
            // second pause, so 20 straight failures take at least 200 seconds.
            if (res2) {
                res = true;
                break;
            }
            
            // 失败了，稍后重试
            i++;
            try {
                Thread.sleep(10 * 1000);
            } catch (Exception ex) {
            }
        }
        
        return res;
    }
    
    /**
     * 等待有网络
     * 
     * @return
     */
    public final boolean waitForConnection() {
        // Same retry shape as waitForSession, but each attempt runs
        // UnreadSyncTask.syncChangedFiles instead of the config sync.
        boolean res = false;
        
        // 同步失败最多重试20次，没网络时一直等待
        int i = 0;
        while (i < 20) {
            
            /**
             * 取消了
             */
            if (cancelled) {
                res = true;
                break;
            }
            
            /**
             * 没网络
             */
            boolean hasConnection = Downloader.isNetworkAvailable();
            if (!hasConnection) {
                try {
                    Thread.sleep(15 * 1000);
                } catch (Exception ex) {
                }
                continue;
            }
            
            /**
             * 有网络
             */
            boolean r2 = UnreadSyncTask.syncChangedFiles();
            // True from the file sync or a cancellation ends the wait with true. Otherwise the
            // loop stops after 20 failed attempts and returns false.
            if (r2) {
                res = true;
                break;
            }
            
            // 失败了
            i++;
            try {
                Thread.sleep(10 * 1000);
            } catch (Exception ex) {
            }
        }
        
        // 干到头了。 不管成功或者失败
        return res;
    }
    
    /**
     * 重设状态
     */
    static void resetState() {
        // The session manager singleton is reloaded before the broadcast goes out, so listeners
        // that react to (39, 40) see the reloaded sessions.
        MainTabSessionManager.getInstance().reload();
        LoginManager.sendLoginBroadcast(39, 40);
    }
    
    /**
     * 更新会话msgid
     */
    final void updateLocalMsgIds() {
        // This first check is on the list fetched from the server. If nothing was fetched, the
        // database is not touched.
        if (ListUtils.isEmpty(sessions))
            return;
        
        // 从数据库重新读取当前用户的会话
        sessions = FriendTable.getFriendsByUid(BiaoBaiApplication.getContext(), LoginManager.getUid());
        
        // From here on, sessions holds the rows read back for the current uid instead of the
        // parsed server entries.
        if (ListUtils.isEmpty(sessions))
            return;
        
        // 遍历一遍，更新session的localid
        for (int i = 0; i < sessions.size(); i++) {
            FriendEntity e = sessions.get(i);
            
            if (e != null) {
                // Each non-null session takes the next value from the shared sequence, even when
                // the database write below is skipped.
                e.local_msg_id = TypeJsonDao.incrementSequence();
                
                // 写库
                Context context = BiaoBaiApplication.getContext();
                
                String sessionId = e.session_id;
                int msgId = e.local_msg_id;
                String uid = LoginManager.getUid();
                
                // The update is skipped for rows without a session id, or when the context or uid
                // is missing. The in-memory id has already changed at that point.
                if (!TextUtils.isEmpty(sessionId) && context != null && !TextUtils.isEmpty(uid)) {
                    try {
                        // Targets the t3 row whose f1 matches the session id and whose f3 matches
                        // the uid. The new id is stored as a string in column f20.
                        String where = "f1 = ? AND f3 = ? ";
                        
                        String[] whereArgs = new String[] {
                                sessionId, uid
                        };
                        
                        SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
                        ContentValues values = new ContentValues();
                        values.put("f20", String.valueOf(msgId));
                        db.update("t3", values, where, whereArgs);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            }
        }
    }
    
    /**
     * 获取服务器配置
     * 
     */
    final boolean fetchConfig() {
        // Tries up to 3 times to load the server config and save it under key "28". The result is
        // true on success or cancellation, and false otherwise.
        boolean bSuccess = false;
        
        // 失败最多重试3次，没网络时一直等待
        int i = 0;
        // As in the wait methods, offline rounds do not increment i. Each one sleeps 15 seconds
        // and sends the (39, 41) broadcast.
        while (i < 3) {

            if (cancelled) {
                bSuccess = true;
                return bSuccess;
            }
            
            boolean hasConnection = Downloader.isNetworkAvailable();
            if (!hasConnection) {
                try {
                    Thread.sleep(15 * 1000);
                } catch (Exception ex) {
                }
                
                // 发送没网的消息
                LoginManager.sendLoginBroadcast(39, 41);
                
                continue;
            }
            
            String url = "http://api.chatapp.example/an/system/getConfig?sv=1&";
            
            HttpResult res = HttpHelper.getSync(BiaoBaiApplication.getContext(), url, null);
            // A successful response with empty content still counts as success; nothing is saved.
            if (null != res && res.isSuccess()) {
                
                try {
                    String content = res.content;
                    if (!TextUtils.isEmpty(content)) {
                        
                        TypeJsonEntity t = new TypeJsonEntity();
                        t.key = "28";
                        t.value = content;
                        
                        TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), t);
                    }
                    
                    bSuccess = true;
                    break;
                } catch (Exception ex) {
                    ex.toString();
                }
                
                // 睡眠时间延长
                try {
                    // Reached only when saving the content throws. That round then counts as a
                    // failed attempt, with a 20 second pause.
                    Thread.sleep(20 * 1000);
                } catch (Exception ex) {
                }
                
                i++;
                
                // 发送没网的消息
                LoginManager.sendLoginBroadcast(39, 41);
                
                continue;
            }
            
            // 失败，未登录则不再重试
            if (!LoginManager.isLoggedIn()) {
                // A failed request while logged out gives up at once instead of using the
                // remaining attempts.
                bSuccess = false;
                break;
            }
            
            // 睡眠时间延长
            try {
                Thread.sleep(20 * 1000);
            } catch (Exception ex) {
            }
            
            // A failed request while logged in uses one attempt. After three such failures the
            // loop ends with false.
            i++;
            
            // 发送没网的消息
            LoginManager.sendLoginBroadcast(39, 41);
            
            bSuccess = false;
        }
        
        return bSuccess;
    }
    
    /**
     * 获取session列表
     * 
     */
    final boolean fetchSessions() {
        // Fetches the session list page by page and adds each entry that parses with session_type
        // 0 to sessions, after saving it through FriendTable. The result is true when the last
        // page is reached or the sync is cancelled.
        boolean bSuccess = false;
        
        // 会话集合需先初始化
        if (sessions == null)
            return false;
        
        // 初始化数字
        loadedSessions = 0;
        // The counters start over on every call, so progress reflects only this run.
        totalSessions = 0;
        
        // pageNo moves forward only after a page is fully processed, so a failed page is requested
        // again with the same number.
        int pageNo = 0;
        
        // 失败最多重试3次，没网络时一直等待
        int i = 0;
        // The 3 attempts are shared across all pages rather than reset for each page, so three
        // failures anywhere end the fetch.
        while (i < 3) {
            
            if (cancelled) {
                bSuccess = true;
                return bSuccess;
            }
            
            boolean hasConnection = Downloader.isNetworkAvailable();
            if (!hasConnection) {
                try {
                    Thread.sleep(15 * 1000);
                } catch (Exception ex) {
                }
                
                // 发送没网的消息
                LoginManager.sendLoginBroadcast(39, 41);
                continue;
            }
            
            Map<String, String> headers = new HashMap<String, String>();
            // The page number goes in a "pg" request header, not in the URL.
            headers.put("pg", String.valueOf(pageNo));
            
            String url = "https://api.chatapp.example/an/session/getSessions?sv=1&";
            
            HttpResult res = HttpHelper.getSync(BiaoBaiApplication.getContext(), url, headers);
            if (!res.isSuccess()) {
                // 失败，未登录则不再重试
                if (!LoginManager.isLoggedIn()) {
                    bSuccess = false;
                    break;
                }
                
                // 睡眠时间延长
                try {
                    Thread.sleep(20 * 1000);
                } catch (Exception ex) {
                }
                
                i++;
                
                // 发送没网的消息
                LoginManager.sendLoginBroadcast(39, 41);
                
                continue;
            }
            
            // These snapshots let a page that fails halfway be rolled back before it is retried.
            int pageStartSize = sessions.size();
            int pageStartLoaded = loadedSessions;
            try {
                // 解析session json
                JSONObject sessionJson = new JSONObject(res.content);
                
                // 计数
                totalSessions = sessionJson.optInt("nums");
                
                // 分析
                JSONArray sessionList = sessionJson.optJSONArray("list");
                
                // An empty or missing list counts as the end of the data and returns true.
                if (sessionList == null || sessionList.length() <= 0) {
                    bSuccess = true;
                    break;
                }
                
                // 记录本次切换加载条数
                int loadNum = sessionList.length();
                loadedSessions += loadNum;
                
                String logs = "初始化的session：" + res.content;

                // 显示进度
                if (totalSessions != 0) {
                    // Maps the loaded fraction onto the 10–100 range. For example, 30 of 60 loaded
                    // gives 0.5 * 0.9 + 0.1 = 0.55, which is about 55 percent. The clamps hold it
                    // in range if the server's count is smaller than the number loaded.
                    float pn = (float) loadedSessions / (float) totalSessions;
                    pn = pn * 0.9f + 0.1f;
                    pn = pn < 0.1f ? 0.1f : pn;
                    pn = pn > 1.0f ? 1.0f : pn;

                    sendProgress(pn);
                }
                
                // 分析每一行
                for (int j = 0; j < sessionList.length(); j++) {
                    // 每个会话
                    JSONObject json = (JSONObject) sessionList.get(j);
                    
                    if (json != null) {
                        // 分析会话
                        FriendEntity e = parseSession(json, 0);
                        
                        // Only entries of session type 0 are saved and kept. Others are parsed and
                        // then discarded.
                        if (e != null && e.session_type == 0) {
                            // 保存到全局表里面去
                            FriendTable.updateSessionFriend(BiaoBaiApplication.getContext(), e);
                            
                            sessions.add(e);
                            
                            ChatMessageUtils.shouldPushAvatar(e);
                            
                            UnreadChatSync.syncFriendUnread(e);
                        }
                    }
                }
                
                // A missing "more" reads as 0, so the page ends the fetch unless the server sets a
                // nonzero value.
                int more = sessionJson.optInt("more");
                if (more == 0) {
                    bSuccess = true;
                    break;
                }
                
                // 指向下一页
                pageNo++;
                continue;
            } catch (Exception ex) {
                ex.toString();
                // Removes the entries added from the failing page and restores the count, so the
                // retry of the same page does not add them twice.
                sessions.subList(pageStartSize, sessions.size()).clear();
                loadedSessions = pageStartLoaded;
            }
            
            // 睡眠时间延长
            try {
                Thread.sleep(20 * 1000);
            } catch (Exception ex) {
            }
            
            i++;
            
            // 发送没网的消息
            LoginManager.sendLoginBroadcast(39, 41);
        }
        
        return bSuccess;
    }
    
    /**
     * 解析session
     * 
     * @param json
     *            json
     * @param localMessageId
     *            本地消息id，小于0时重新生成
     * @return 解析失败返回null
     */
    public static FriendEntity parseSession(JSONObject json, int localMessageId) {
        // Builds a FriendEntity from one server session object. It returns null when the JSON is
        // null, when "sid" or "fuid" is empty, or when parsing throws.
        FriendEntity e = null;
        
        if (json == null)
            return e;
        
        try {
            e = new FriendEntity(null);
            
            // 会话id
            String sessionId = json.optString("sid");
            if (TextUtils.isEmpty(sessionId))
                return null;
            e.session_id = sessionId;
            
            // 我的uid
            e.my_uid = LoginManager.getUid();
            
            // 创建会话id
            String createUid = json.optString("fuid");
            // The creator uid is required because it is compared with the current uid to tell
            // whether this user created the session.
            if (TextUtils.isEmpty(createUid))
                return null;
            e.session_creater_uid = createUid;
            
            // 发起人头像
            String from_avatar = Base64Helper.decodeBase64(json, "avatar");
            e.service_set_avatar = from_avatar;
            
            // 被发起人头像
            String to_avatar = Base64Helper.decodeBase64(json, "toavatar");
            e.service_set_to_avatar = to_avatar;
            
            // 服务器设置的昵称
            String nick = Base64Helper.decodeBase64(json, "nick");
            e.service_set_name = nick;
            
            // 界定，我创建会话，还是别人创建会话
            if (e.session_creater_uid.equals(e.my_uid)) {
                // 对方uid
                e.friend_uid = json.optString("tuid");
                
                // 对方手机号码
                String phone = json.optString("tmb");
                e.setPhone(phone);
                
                // 我给好友取的昵称
                String call_nick = Base64Helper.decodeBase64(json, "tonick");
                e.friend_phone_book_name = call_nick;
                
                // me+create+session+friend +nick
                e.me_create_session_friend_nick = call_nick;
                
                // pinyin
                e.friend_phone_book_name_pinyin = DeviceHelper.lookupIndexKey(call_nick);
            } else {
                // When someone else created the session, the creator is the friend, and the index
                // key comes from the server nickname instead of "tonick".
                e.friend_uid = e.session_creater_uid;
                
                // friendCallNick
                e.friend_call_me = Base64Helper.decodeBase64(json, "tonick");
                
                // friendCallByname
                e.friend_byname = Base64Helper.decodeBase64(json, "byname");

                // pinyin
                e.friend_phone_book_name_pinyin = DeviceHelper.lookupIndexKey(e.service_set_name);
            }
            
            // 未读消息个数
            int unread = json.optInt("unread");
            e.unread_counts = unread;
            
            // 状态
            int state = json.optInt("state");
            e.friend_status = state;
            
            // 本地marker。
            // 判断有没有传入
            if (localMessageId >= 0)
                e.local_msg_id = localMessageId;
            else {
                // Only a negative argument draws a new sequence value. 0 and above are stored as
                // given, so fetchSessions, which passes 0, leaves every id at 0 until
                // updateLocalMsgIds runs.
                int localMarkerId = TypeJsonDao.incrementSequence();
                e.local_msg_id = localMarkerId;
            }
            
            // 时间
            long syncMarker = json.optLong("mtime", 0);
            // A missing "mtime" gives 0.
            e.last_chat_time = syncMarker;
            
            // 内容
            String contents = Base64Helper.decodeBase64(json, "content");
            e.last_chat = contents;
            
            // 会话type
            int sessionType = json.optInt("session_type", 0);
            // Defaults to 0 when the field is absent. That is the only type fetchSessions keeps.
            e.session_type = sessionType;
            
            return e;
        } catch (Exception ex) {
            ex.toString();
        }
        
        return null;
    }
    
    /**
     * Sends message code 120 with the fraction times 100, truncated to an int, in arg1; for
     * example 0.1 becomes 10 and 1.0 becomes 100. Nothing is sent while handler is null.
     */
    final void sendProgress(float pn) {
        if (handler != null) {
            Message m = new Message();
            m.what = 120;
            m.arg1 = (int)(100 * pn);
            handler.sendMessage(m);
        }
    }
}
