/*
 * Settings screen for message alerts, with voice and shake switches and an alert switch whose
 * begin and end time rows appear only while the alert is on. Each listener is a small
 * package-private class that holds this activity and reads or writes its settingManager. Changes
 * to the alert come back as message 9, which onMessage turns into refreshView. refreshView reloads
 * the config before every redraw, so the screen follows what was saved rather than what was
 * tapped. A receiver registered in onCreate and removed in onDestroy triggers the same redraw when
 * the update-setting broadcast arrives.
 */
package com.dorvezo.biaobai.activity.setting.msgalert;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.dialog.NumberPickerCallback;
import com.dorvezo.biaobai.entity.setting.DayTime;
import com.dorvezo.biaobai.view.settinglayout.SettingSwitchView;
import com.dorvezo.biaobai.view.settinglayout.SettingTextView;
import com.dorvezo.biaobai.view.settinglayout.SwitchCallback;
import com.c.util.DeviceHelper;

@SuppressLint("HandlerLeak")
public class SettingSetMessageAlertActivity extends
        FullScreenLoadingCustomTitleActivity {

    private SettingSwitchView voiceSwitch;
    private SettingSwitchView shakeSwitch;
    private SettingSwitchView alertSwitch;
    private SettingTextView startTimeView;
    private SettingTextView endTimeView;
    /**
     * Stays null until onCreate; refreshView, every listener and the receiver's redraw read it, so
     * none of them may run before onCreate has set it.
     */
    SettingConfig settingManager = null;

    @Override
    protected final String getPageName() {
        return SettingSetMessageAlertActivity.class.getSimpleName();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_setmessagealert;
    }

    @Override
    protected final void onMessage(Message msg) {
        if (msg != null) {
            // Only message 9 is handled; any other what value is ignored.
            if (msg.what == 9) {
                refreshView();
            }
        }
    }

    /**
     * Built by the field initializer, so the same instance exists before onCreate registers it and
     * is the one that onDestroy unregisters.
     */
    private BroadcastReceiver updateReceiver = new AlertUpdateReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from posting refreshes after the screen is gone.
        DeviceHelper.unregisterActionReceiver(updateReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.title_message_alert);
        // 初始化SettingManager
        settingManager = new SettingConfig(true, true);

        voiceSwitch = (SettingSwitchView) findViewById(R.id.listen_voice_switch);
        voiceSwitch.setSwitchCallback(voiceListener);
        shakeSwitch = (SettingSwitchView) findViewById(R.id.listen_shake_switch);
        shakeSwitch.setSwitchCallback(shakeListener);
        shakeSwitch.hideDivider();
        alertSwitch = (SettingSwitchView) findViewById(R.id.listen_alert_switch);
        alertSwitch.setSwitchCallback(alertListener);
        startTimeView = (SettingTextView) findViewById(R.id.begin_time_view);
        endTimeView = (SettingTextView) findViewById(R.id.end_time_view);

        startTimeView.setLeftTextColor(getResources().getColor(
                R.color.text_black));
        startTimeView.setRightTextColor(getResources().getColor(
                R.color.text_gray));
        endTimeView.setLeftTextColor(getResources().getColor(
                R.color.text_black));
        endTimeView.setRightTextColor(getResources().getColor(
                R.color.text_gray));

        voiceSwitch.setLeftText(R.string.listen_mesage_alert_voice);
        shakeSwitch.setLeftText(R.string.listen_mesage_alert_shake);
        alertSwitch.setLeftText(R.string.listen_mesage_alert_enable);
        startTimeView.setLeftText(R.string.start_time_title);
        endTimeView.setLeftText(R.string.end_time_title);


        // Both time rows are enabled and made clickable; each click opens a picker seeded with the
        // stored time, and that click does nothing if the time is missing.
        startTimeView.enable();
        endTimeView.enable();
        startTimeView.setClickEvent(startTimeClickListener);
        endTimeView.setClickEvent(endTimeClickListener);

        // 刷新视图
        refreshView();

        // 监听SettingConfig的变化广播
        DeviceHelper.registerActionReceiver(updateReceiver,
                "com.dorvezo.biaobai.update_setting_broadcast");
    }

    /**
     * Reloads the settings, then copies the voice, shake and alert flags onto the switches. The
     * alert flag also shows or hides the divider and both time rows. Finally, the two times are
     * written into the rows' right text. The early return covers calls made before onCreate has
     * looked up the views.
     */
    private void refreshView() {
        if (this.startTimeView == null || this.endTimeView == null
                || this.voiceSwitch == null) {
            return;
        }
        // load Config
        settingManager.loadConfig(true, false);

        this.voiceSwitch.setSwitch(settingManager.isVoiceOn());
        this.shakeSwitch.setSwitch(settingManager.isShakeOn());
        // When the alert is off the time rows are GONE; their text is still updated below, so it
        // is already right when the rows reappear.
        if (settingManager.isMessageAlertOn()) {
            alertSwitch.setSwitch(true);
            alertSwitch.showDivider();
            this.startTimeView.setVisibility(View.VISIBLE);
            this.endTimeView.setVisibility(View.VISIBLE);
        } else {
            alertSwitch.setSwitch(false);
            alertSwitch.hideDivider();
            this.startTimeView.setVisibility(View.GONE);
            this.endTimeView.setVisibility(View.GONE);
        }

        DayTime startTime = settingManager.getAlertBegin();
        DayTime endTime = settingManager.getAlertEnd();
        // Both times must exist before either one is shown. If one is missing, both rows are
        // blanked, so this method never shows half of a window. The hour and minute go to the
        // time_format_h_mm resource as Integer arguments.
        if (startTime != null && endTime != null) {
            String text = String.format(
                    BiaoBaiApplication.getContext().getString(
                            R.string.time_format_h_mm),
                    Integer.valueOf(startTime.hour),
                    Integer.valueOf(startTime.minute));
            this.startTimeView.setRightText(text);

            text = String.format(
                    BiaoBaiApplication.getContext().getString(
                            R.string.time_format_h_mm),
                    Integer.valueOf(endTime.hour),
                    Integer.valueOf(endTime.minute));
            this.endTimeView.setRightText(text);
        } else {
            this.startTimeView.setRightText("");
            this.endTimeView.setRightText("");
        }
    }

    /**
     * The start and end rows each pair a click listener, which opens the picker, with a set
     * listener, which saves the result. The set listeners are package-private because the click
     * listeners read them from this activity.
     */
    private View.OnClickListener startTimeClickListener = new StartTimeClickListener(
            this);

    private View.OnClickListener endTimeClickListener = new EndTimeClickListener(
            this);

    NumberPickerCallback startTimePickListener = new StartTimeSetListener(this);

    NumberPickerCallback endTimePickListener = new EndTimeSetListener(this);

    /**
     * The voice and shake listeners only persist the change; the alert listener also redraws the
     * time rows.
     */
    private SwitchCallback voiceListener = new VoiceSwitchListener(this);

    private SwitchCallback shakeListener = new ShakeSwitchListener(this);

    private SwitchCallback alertListener = new AlertSwitchListener(this);
}
