/*
 * When the end-time row is clicked, opens a two-number picker seeded with the stored alert end
 * hour and minute, and hands the picked values to the activity's endTimePickListener, an
 * EndTimeSetListener.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import android.view.View;

import com.dorvezo.biaobai.dialog.NumberPickerDialog;
import com.dorvezo.biaobai.entity.setting.DayTime;

final class EndTimeClickListener implements View.OnClickListener {

    final SettingSetMessageAlertActivity activity;

    EndTimeClickListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DayTime time = activity.settingManager.getAlertEnd();
        // With no stored end time the click does nothing, because the picker needs a starting hour
        // and minute.
        if (time != null) {
            NumberPickerDialog dialogs = new NumberPickerDialog(activity,
                    time.hour, time.minute);
            dialogs.setCallback(activity.endTimePickListener);
            dialogs.show();
        }
    }

}
