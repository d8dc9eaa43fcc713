package com.dorvezo.biaobai.activity.maintab;

import android.os.Handler;
import android.os.Message;

import com.dorvezo.biaobai.entity.friend.FriendEntity;

import java.util.List;

/**
 * One run of UnreadSyncTask. When sessions came in, message 24 with arg1 1 makes the main tab
 * reload them.
 */
final class UnreadSyncRunnable implements Runnable {

	final UnreadSyncTask task;

	UnreadSyncRunnable(UnreadSyncTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		List<FriendEntity> sessions = task.cancelled ? null : UnreadSyncTask.fetchChangedSessions();

		task.result = sessions;
		task.failed = (sessions == null);
		task.finished = true;

		Handler h = task.handler;
		if (!task.cancelled && h != null && sessions != null && !sessions.isEmpty()) {
			Message m = new Message();
			m.what = 24;
			m.arg1 = 1;
			h.sendMessage(m);
		}

		task.thread = null;
		task.running = false;
	}
}
