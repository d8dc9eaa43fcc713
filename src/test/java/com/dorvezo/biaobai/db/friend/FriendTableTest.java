package com.dorvezo.biaobai.db.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvezo.bbservice.ServiceTests;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.FileMd5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FriendTableTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    @Test
    public void updateByPhoneMd5InsertsThenUpdatesTheFriendOfThatNumber() {
        FriendEntity friend = new FriendEntity("13900139002");
        friend.my_uid = "u1";
        friend.friend_phone_book_name = "Wang Wei";
        FriendTable.updateByPhoneMd5(ServiceTests.app(), friend);
        assertEquals("Wang Wei", FriendTable.getFriendByPhone(ServiceTests.app(), "u1", "13900139002").friend_phone_book_name);
        // the confession's lookup only finds sessions the user created
        String md5 = FileMd5Utils.getMd5("13900139002");
        assertNull(FriendTable.getFriendByPhoneMd5(ServiceTests.app(), "u1", md5, "u1"));

        friend.session_id = "300001";
        friend.session_creater_uid = "u1";
        FriendTable.updateByPhoneMd5(ServiceTests.app(), friend);
        assertEquals("300001", FriendTable.getFriendByPhoneMd5(ServiceTests.app(), "u1", md5, "u1").session_id);
        assertEquals(1, FriendTable.getFriendsByUid(ServiceTests.app(), "u1").size());
        assertNull(FriendTable.getFriendByPhone(ServiceTests.app(), "u2", "13900139002"));
    }
}
