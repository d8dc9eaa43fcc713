package com.dorvezo.biaobai.activity.setting.msgalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.ChatFixture;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.entity.setting.LocalSettingEntity;
import com.dorvezo.biaobai.entity.setting.SettingCommon;
import com.dorvezo.biaobai.view.selecttext.NumberSelectListView;
import com.dorvezo.notificationbar.NotificationBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.Timer;

import replacement.ChatRoutes;
import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class SettingSetMessageAlertActivityTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        ReflectionHelpers.setStaticField(NotificationBase.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationBase.class, "lastNotifyTime", 0L);
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    /** Taps a time row, turns the picker's two wheels to hour and minute (drawn, as the wheel applies a choice) and confirms. */
    static void pick(Activity screen, int row, int hour, int minute) {
        screen.findViewById(row).findViewById(R.id.text_layout_row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] values = { hour, minute };
        int[] wheels = { R.id.picker_hour, R.id.picker_minute };
        for (int i = 0; i < 2; i++) {
            NumberSelectListView wheel = (NumberSelectListView) picker.findViewById(wheels[i]);
            wheel.selectIndex(values[i]);
            wheel.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
            wheel.layout(0, 0, 90, 90);
            wheel.draw(new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
            ((Timer) ReflectionHelpers.getField(wheel, "timer")).cancel();
        }
        picker.findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Notification notifyOf(ChatRoutes.Message message) throws Exception {
        ChatFixture.notify(message);
        return ServiceTests.notification("com.dorvezo.biaobai." + message.sid + ".notification");
    }

    @Test
    public void soundVibrateAndQuietHoursAreKeptPerUserAndObeyedByTheNotifications() throws Exception {
        UserRoutes.User me = MainTabFixture.login(server, "13800000001");
        MainTabActivity main = MainTabFixture.openAfterSync(0);
        main.findViewById(R.id.goto_me_btn).performClick();
        main.findViewById(R.id.setting_item_notify).findViewById(R.id.text_layout_row).performClick();
        Activity screen = MainTabFixture.build(MainTabFixture.next());
        View begin = screen.findViewById(R.id.begin_time_view);
        assertEquals(View.GONE, begin.getVisibility());

        screen.findViewById(R.id.listen_voice_switch).findViewById(R.id.user_setting_switch_view).performClick();
        screen.findViewById(R.id.listen_alert_switch).findViewById(R.id.user_setting_switch_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, begin.getVisibility());
        int hour = new Date().getHours();
        pick(screen, R.id.begin_time_view, (hour + 2) % 24, 5);
        pick(screen, R.id.end_time_view, (hour + 3) % 24, 30);
        assertEquals(String.format("%d:%02d", (hour + 2) % 24, 5),
                ((TextView) begin.findViewById(R.id.text_layout_right_text)).getText().toString());

        LocalSettingEntity kept = SettingCommon.readLocalConfig(me.uid);
        assertFalse(kept.local_voice_on);
        assertTrue(kept.local_shake_on && kept.local_set_message_alert);
        assertEquals((hour + 3) % 24, kept.local_msg_alert_end.hour);

        UserRoutes.User friend = server.users.createUser("13900000002", "secret2");
        Notification outside = notifyOf(server.chat.sendAs(friend.uid, me.phone, "hello"));
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, outside.defaults);

        pick(screen, R.id.begin_time_view, hour, 0);
        Notification quiet = notifyOf(server.chat.sendAs(friend.uid, me.phone, "again"));
        assertEquals(0, quiet.defaults);
    }
}
