// Stand-in for the Testin crash-report agent (com.testin.agent.TestinAgent). No registry serves
// it. It keeps the name of the activity in front, which a crash report would carry, and logs it.
package com.testin.agent;

import android.app.Activity;
import android.util.Log;

public class TestinAgent {
	private static volatile String currentActivity = null;

	public static void onResume(Activity activity) {
		currentActivity = activity.getClass().getName();
		Log.d("TestinAgent", "resume " + currentActivity);
	}

	public static void onStop(Activity activity) {
		if (activity.getClass().getName().equals(currentActivity)) {
			currentActivity = null;
		}
		Log.d("TestinAgent", "stop " + activity.getClass().getName());
	}
}
