package com.dorvezo.biaobai.db.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.user.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void aStoredUserReadsBackAsLoggedIn() {
        assertFalse(LoginManager.isLoggedIn());
        UserEntity user = new UserEntity();
        user.phone = "13800138000";
        user.uid = "100001";

        assertTrue(UserDao.saveUserData(BiaoBaiApplication.getContext(), user));

        assertTrue(LoginManager.isLoggedIn());
        assertEquals("13800138000", LoginManager.getPhone());
        assertEquals("100001", LoginManager.getUid());
    }
}
