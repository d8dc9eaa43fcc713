/*
 * Reacts to the message-alert switch by passing the new on/off state, together with the currently
 * stored begin and end times, to the activity's settingManager, and then asks the activity to
 * redraw.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import com.dorvezo.biaobai.entity.setting.DayTime;
import com.dorvezo.biaobai.view.settinglayout.SwitchCallback;

final class AlertSwitchListener implements SwitchCallback {

    final SettingSetMessageAlertActivity activity;

    AlertSwitchListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged(boolean status) {
        // Times not set yet start at 0:00; message 9 then shows or hides the time rows.
        DayTime begin = activity.settingManager.getAlertBegin();
        DayTime end = activity.settingManager.getAlertEnd();
        if (begin == null) {
            begin = new DayTime();
        }
        if (end == null) {
            end = new DayTime();
        }
        // The stored hours and minutes are passed back unchanged, so turning the switch off and on
        // again keeps the chosen window and only the flag changes.
        activity.settingManager.setMessageAlert(status, begin.hour,
                begin.minute, end.hour, end.minute);
        activity.messageHandler.sendEmptyMessage(9);
    }

}
