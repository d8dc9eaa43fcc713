/*
 * Forwards each time-task broadcast to the service's handler, using the broadcast's type extra as
 * the message code.
 */
package com.dorvezo.bbservice.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTaskReceiver extends BroadcastReceiver {
    final DailyCheckInService owner;
    
    TimeTaskReceiver(DailyCheckInService service) {
        owner = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra gives 0, which CheckInHandler does not act on. checkIn sends 1.
            int timeTaskType = intent.getIntExtra("com.dorvezo.biaobai.time_task_broadcast_type", 0);
            owner.handler.sendEmptyMessage(timeTaskType);
        }
    }

}
