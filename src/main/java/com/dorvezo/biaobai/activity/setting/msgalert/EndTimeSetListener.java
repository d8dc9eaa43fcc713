/*
 * Receives the hour and minute picked for the alert end and saves them through setMessageAlert,
 * keeping the stored begin time, and then asks the activity to redraw.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import com.dorvezo.biaobai.dialog.NumberPickerCallback;
import com.dorvezo.biaobai.entity.setting.DayTime;

final class EndTimeSetListener implements NumberPickerCallback {

    final SettingSetMessageAlertActivity activity;

    EndTimeSetListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNumbersSelected(int numberSelected0, int numberSelected1) {
        // 保存
        DayTime startTime = activity.settingManager.getAlertBegin();
        // Without a stored begin time nothing is saved, because setMessageAlert takes both ends of
        // the window.
        if (startTime != null) {
            // The first argument is true, so picking an end time also turns the alert on.
            activity.settingManager.setMessageAlert(true, startTime.hour,
                    startTime.minute, numberSelected0, numberSelected1);
            // Message 9 shows the new time.
            activity.messageHandler.sendEmptyMessage(9);
        }
    }

}
