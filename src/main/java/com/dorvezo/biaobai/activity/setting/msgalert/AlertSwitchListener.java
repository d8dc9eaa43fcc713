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
        DayTime begin = activity.settingManager.getAlertBegin();
        DayTime end = activity.settingManager.getAlertEnd();
        if (begin != null && end != null) {
            activity.settingManager.setMessageAlert(status, begin.hour,
                    begin.minute, end.hour, end.minute);
        }
    }

}
