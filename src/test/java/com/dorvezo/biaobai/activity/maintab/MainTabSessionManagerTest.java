package com.dorvezo.biaobai.activity.maintab;

import static org.junit.Assert.assertEquals;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.biaobai.entity.user.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules of the friend tab's rows and the black list, on sessions and contacts stored as the sync stores them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabSessionManagerTest {
    MainTabSessionManager manager;

    @Before
    public void setUp() {
        MainTabFixture.reset();
        UserEntity me = new UserEntity();
        me.uid = "1";
        me.phone = "13800000001";
        UserDao.saveUserData(BiaoBaiApplication.getContext(), me);
        session("s1", "2", "13800000002", 0);
        session("s2", "3", "13800000003", 2);
        PhoneEntity.insertOrUpdateNormalPhoneEntityToDb(null, "13800000002", "Alice", null);
        PhoneEntity.insertOrUpdateNormalPhoneEntityToDb(null, "13800000004", "Dora", null);
        manager = MainTabSessionManager.getInstance();
        manager.reload();
    }

    @After
    public void tearDown() {
        MainTabFixture.tearDown(null);
    }

    static void session(String sid, String friendUid, String phone, int status) {
        FriendEntity f = new FriendEntity(phone);
        f.session_id = sid;
        f.my_uid = "1";
        f.session_creater_uid = friendUid;
        f.friend_uid = friendUid;
        f.friend_status = status;
        FriendTable.updateSessionFriend(BiaoBaiApplication.getContext(), f);
    }

    static String types(List<MainTabItem> items) {
        StringBuilder s = new StringBuilder();
        for (MainTabItem item : items) {
            s.append(item.type).append(item.friend != null ? item.friend.session_id : item.phone != null ? item.phone.friend_phone_book_name : "").append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void openGroupsListTheFriendsNotBlackListedAndTheContactsNoFriendHolds() {
        assertEquals("2 3 6 9 1 4s1 7 5Dora", types(manager.getVisibleItems(true, true)));
        assertEquals("4s1", types(manager.getTopItems()));
    }

    @Test
    public void closedGroupsListOnlyTheActionsAndTheSwitches() {
        assertEquals("2 3 6 9 1 7", types(manager.getVisibleItems(false, false)));
    }

    @Test
    public void theBlackListHoldsBlockedSessionsUntilUnblocked() {
        assertEquals(1, manager.getPendingCount());
        assertEquals("s2", manager.getPendingFriends().get(0).session_id);
        assertEquals(1, manager.getSessions().size());

        manager.hideSession("s2");
        manager.reload();

        assertEquals(0, manager.getPendingCount());
        assertEquals("4s1 4s2", types(manager.getTopItems()));
    }
}
