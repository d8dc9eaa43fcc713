package com.dorvezo.biaobai.db.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneTableTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    static PhoneEntity phone(String uid, String number, String name, String key) {
        PhoneEntity p = new PhoneEntity();
        p.my_uid = uid;
        p.friend_ys_phone = number;
        p.friend_phone_book_name = name;
        p.friend_phone_book_name_pinyin = key;
        return p;
    }

    @Test
    public void upsertKeepsOneRowPerUserAndNumberInIndexOrder() {
        assertTrue(PhoneTable.getPhonesByUid("u1").isEmpty());
        PhoneTable.upsert(phone("u1", "13900139002", "Wang Wei", "WANG WEI"));
        PhoneTable.upsert(phone("u1", "13800138001", "Li Lei", "LI LEI"));
        PhoneTable.upsert(phone("u2", "13800138001", "Other", "OTHER"));
        // an update with an empty name keeps the stored one
        PhoneEntity update = phone("u1", "13900139002", null, null);
        update.phone_status = 2;
        PhoneTable.upsert(update);

        assertEquals(2, PhoneTable.getPhonesByUid("u1").size());
        assertEquals("Li Lei", PhoneTable.getPhonesByUid("u1").get(0).friend_phone_book_name);
        PhoneEntity stored = PhoneTable.getPhone("u1", "13900139002");
        assertEquals("Wang Wei", stored.friend_phone_book_name);
        assertEquals(2, stored.phone_status);
        assertNull(PhoneTable.getPhone("u2", "13900139002"));
    }
}
