/*
 * Receives the hour and minute picked for the alert begin and saves them through setMessageAlert,
 * keeping the stored end time, and then asks the activity to redraw.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import com.dorvezo.biaobai.dialog.NumberPickerCallback;
import com.dorvezo.biaobai.entity.setting.DayTime;

final class StartTimeSetListener implements NumberPickerCallback {

    final SettingSetMessageAlertActivity activity;

    StartTimeSetListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNumbersSelected(int numberSelected0, int numberSelected1) {
        // 保存
        DayTime endTime = activity.settingManager.getAlertEnd();
        // Without a stored end time nothing is saved, because setMessageAlert takes both ends of
        // the window.
        if (endTime != null) {
            // The first argument is true, so picking a begin time also turns the alert on.
            activity.settingManager.setMessageAlert(true, numberSelected0,
                    numberSelected1, endTime.hour, endTime.minute);
            // Message 9 shows the new time.
            activity.messageHandler.sendEmptyMessage(9);
        }
    }
}
