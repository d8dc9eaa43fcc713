package com.dorvezo.biaobai.activity.setting.setarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabFixture;
import com.dorvezo.biaobai.view.login.InputBaseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class SettingSetUserAddressActivityTest {
    ReplacementServer server;
    UserRoutes.User me;
    MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        server = MainTabFixture.startServer();
        me = MainTabFixture.login(server, "13800000001");
        main = MainTabFixture.openAfterSync(0);
        main.findViewById(R.id.goto_me_btn).performClick();
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(server);
    }

    /** Opens the address screen from the me tab row, shows the form and types name, phone and street. */
    SettingSetUserAddressActivity openForm(String name, String phone, String street) {
        main.findViewById(R.id.setting_item_user_info).findViewById(R.id.text_layout_row).performClick();
        SettingSetUserAddressActivity screen = (SettingSetUserAddressActivity) MainTabFixture.build(MainTabFixture.next());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_address_empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.add_address_content_view).getVisibility());
        screen.findViewById(R.id.btn_add_address).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_address_content_view).getVisibility());
        ((InputBaseView) screen.findViewById(R.id.name_input)).setEditText(name);
        ((InputBaseView) screen.findViewById(R.id.phone_input)).setEditText(phone);
        ((InputBaseView) screen.findViewById(R.id.street_input)).setEditText(street);
        return screen;
    }

    /** Taps the row of the area list showing name. */
    static void tapArea(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.area_name)).getText().toString())) {
                row.findViewById(R.id.content_view).performClick();
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    @Test
    public void anAreaPickedDownToTheDistrictIsSavedWithTheFormAndShownOnReturn() throws Exception {
        SettingSetUserAddressActivity screen = openForm("Li Lei", "13900000002", "12 Lake Road, room 3");
        screen.findViewById(R.id.area_view).performClick();
        SettingSetUserAreaActivity areas = (SettingSetUserAreaActivity) MainTabFixture.build(MainTabFixture.next());
        ListView list = (ListView) areas.findViewById(R.id.area_list);
        tapArea(list, "广东省");
        tapArea(list, "深圳市");
        tapArea(list, "南山区");
        ShadowLooper.idleMainLooper();
        assertTrue(areas.isFinishing());
        assertEquals("广东省 深圳市 南山区", ((TextView) screen.findViewById(R.id.area_text)).getText().toString());
        assertEquals("518052", ((InputBaseView) screen.findViewById(R.id.id_input)).getEditText());

        screen.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitFor(() -> "Address saved".equals(ShadowToast.getTextOfLatestToast())));
        UserRoutes.Address held = server.users.appUser().address;
        assertEquals("广东省 深圳市 南山区|12 Lake Road, room 3|Li Lei|13900000002|518052",
                held.area + "|" + held.street + "|" + held.name + "|" + held.phone + "|" + held.id);

        main.findViewById(R.id.setting_item_user_info).findViewById(R.id.text_layout_row).performClick();
        SettingSetUserAddressActivity back = (SettingSetUserAddressActivity) MainTabFixture.build(MainTabFixture.next());
        assertEquals(View.VISIBLE, back.findViewById(R.id.add_address_content_view).getVisibility());
        assertEquals("Li Lei，13900000002", ((TextView) back.findViewById(R.id.address_name_phone)).getText().toString());
        assertEquals("广东省 深圳市 南山区 12 Lake Road, room 3", ((TextView) back.findViewById(R.id.address_area)).getText().toString());
    }

    @Test
    public void aPhoneNumberOfTheWrongFormIsRefusedBeforeAnyRequest() throws Exception {
        SettingSetUserAddressActivity screen = openForm("Li Lei", "1390000", "12 Lake Road, room 3");
        ((InputBaseView) screen.findViewById(R.id.id_input)).setEditText("518052");
        screen.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(server.users.appUser().address);
    }
}
