package com.dorvezo.biaobai.activity.setting.msgalert;

import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.setting.LocalSettingEntity;
import com.dorvezo.biaobai.entity.setting.SettingCommon;
import com.dorvezo.biaobai.view.settinglayout.SwitchCallback;

final class ShakeSwitchListener implements SwitchCallback {

    final SettingSetMessageAlertActivity activity;

    ShakeSwitchListener(SettingSetMessageAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchChanged(boolean status) {
        SettingConfig config = activity.settingManager;
        // Local settings are created on first use. The whole entity is then saved under
        // accountKey, not only the shake flag.
        if (config.localSetting == null) {
            config.localSetting = new LocalSettingEntity();
        }
        config.localSetting.local_shake_on = status;
        SettingCommon.saveLocalConfig(config.accountKey, config.localSetting);
    }

}
