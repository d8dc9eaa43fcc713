// Stand-in for the analytics agent (com.stats.agent.EventTracker; the code also called it under
// the ProGuard name com.g.a.b). No registry serves it. It times pages (pageStart/pageEnd by name)
// and sessions (resume/pause by context) and logs each duration; onEvent counts and logs named events.
package com.stats.agent;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
	private static final String TAG = "EventTracker";
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();
	private static long sessionStart = 0;
	private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

	public static synchronized void onEvent(Context context, String event) {
		Integer count = eventCounts.get(event);
		eventCounts.put(event, count == null ? 1 : count + 1);
		Log.d(TAG, "event " + event + " #" + eventCounts.get(event));
	}

	public static synchronized void pageStart(String pageName) {
		pageStarts.put(pageName, SystemClock.elapsedRealtime());
	}

	public static synchronized void pageEnd(String pageName) {
		Long start = pageStarts.remove(pageName);
		if (start != null) {
			Log.d(TAG, "page " + pageName + " " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}

	public static synchronized void resume(Context context) {
		sessionStart = SystemClock.elapsedRealtime();
	}

	public static synchronized void pause(Context context) {
		if (sessionStart > 0) {
			Log.d(TAG, "session " + context.getClass().getName() + " "
					+ (SystemClock.elapsedRealtime() - sessionStart) + " ms");
			sessionStart = 0;
		}
	}
}
