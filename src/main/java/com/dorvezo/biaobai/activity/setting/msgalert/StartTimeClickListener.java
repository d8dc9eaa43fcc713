/*
 * When the start-time row is clicked, opens a two-number picker seeded with the stored alert begin
 * hour and minute, and hands the picked values to the activity's startTimePickListener, a
 * StartTimeSetListener.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import android.view.View;

import com.dorvezo.biaobai.dialog.NumberPickerDialog;
import com.dorvezo.biaobai.entity.setting.DayTime;

final class StartTimeClickListener implements View.OnClickListener {

    final SettingSetMessageAlertActivity activity;

    StartTimeClickListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DayTime time = activity.settingManager.getAlertBegin();
        // With no stored begin time the click does nothing, because the picker needs a starting
        // hour and minute.
        if (time != null) {
            NumberPickerDialog dialogs = new NumberPickerDialog(activity,
                    time.hour, time.minute);
            dialogs.setCallback(activity.startTimePickListener);
            dialogs.show();
        }
    }
}
