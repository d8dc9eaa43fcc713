/*
 * Background body of SessionSyncer that runs the first full session sync for the logged-in user.
 * If the one-time flag is already set, it only resets the session state. Otherwise it deletes the
 * user's rows from table t3, loads the server config, pages in the sessions, re-stamps local
 * message ids, and saves a per-uid flag entry. After that it waits for the two follow-up syncs and
 * resets state between them. Every return path clears syncer.syncThread.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

import java.util.ArrayList;

/**
 * 初始化同步
 */
final class SessionSyncRunnable implements Runnable {
    
    final SessionSyncer syncer;
    
    SessionSyncRunnable(SessionSyncer syncer) {
        this.syncer = syncer;
    }
    
    @Override
    public final void run() {
        final SessionSyncer task = syncer;
        // When the flag is already set, no network work happens; the session manager is reloaded
        // and the worker ends.
        boolean sync = TypeJsonDao.isOneTimeFlagSet();
        if (sync) {
            SessionSyncer.resetState();
            task.syncThread = null;
            return;
        }
        
        // 打印
        task.sendProgress(0f);
        
        //////// 先清除数据库
        Context context = BiaoBaiApplication.getContext();
        // The delete runs only with a context and a non-empty uid, and any exception from it is
        // swallowed, so the sync goes on even if the old rows remain.
        String uid = LoginManager.getUid();
        if (context != null && !TextUtils.isEmpty(uid)) {
            try {
                String where = "f3 = ? ";
                String[] whereArgs = new String[] {
                    uid
                };
                SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
                // 清空当前用户的session
                db.delete("t3", where, whereArgs);
            } catch (Exception ex) {
                ex.toString();
            }
        }
        
        // fetchConfig returns true when cancelled too, so the cancelled check right after it is
        // what stops a cancelled run.
        boolean r1 = task.fetchConfig();
        if (!r1) {
            // Failure here and after fetchSessions sends the same login broadcast (39, 42) before
            // the worker stops.
            LoginManager.sendLoginBroadcast(39, 42);
            
            task.syncThread = null;
            return;
        }
        
        if (task.cancelled) {
            task.syncThread = null;
            return;
        }
        
        // 拉取session
        task.sendProgress(0.1f);

        // fetchSessions returns false at once for a null list, so the list has to be created here
        // before the call.
        task.sessions = new ArrayList<FriendEntity>();
        
        boolean r2 = task.fetchSessions();
        if (!r2) {
            LoginManager.sendLoginBroadcast(39, 42);
            
            // The partial list is dropped on failure so that no half-filled session list is left
            // on the syncer.
            task.sessions = null;
            
            task.syncThread = null;
            return;
        }
        
        if (task.cancelled) {
            task.syncThread = null;
            return;
        }
        
        ////////////////
        //// 把所有session的，local msg id 更新到各自的标记上
        task.updateLocalMsgIds();
        
        if (task.cancelled) {
            task.syncThread = null;
            return;
        }
        ////////////////
        
        // 保存标志
        TypeJsonEntity t = new TypeJsonEntity();
        // The key is built from the current uid, so each user gets a separate flag entry with
        // value "1".
        t.key = "29_" + LoginManager.getUid();
        t.value = "1";
        TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), t);
        
        // 清空session
        task.sessions = null;
        
        // Progress reaches 100 before the follow-up waits, which can run much longer.
        task.sendProgress(1.0f);
        
        if (task.cancelled) {
            task.syncThread = null;
            return;
        }
        
        // Both waits return true on cancellation and their results are ignored. resetState runs
        // between them so the session manager reloads before the file sync wait starts.
        task.waitForSession();
        
        // 重设状态
        SessionSyncer.resetState();
        
        // 等待同步文件
        task.waitForConnection();
        
        task.syncThread = null;
    }
}
