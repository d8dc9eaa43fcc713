package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;

/**
 * One row of the friend tab. Types: 1 the friend group switch and 7 the phone-book group switch
 * (visible = the group is open); 2 add contact, 3 add number, 6 more friends and 9 share are
 * actions; 4 is a session friend (friend set) and 5 a phone-book contact (phone set).
 */
public final class MainTabItem {
	public int type = 0;
	public boolean visible = false;
	public FriendEntity friend = null;
	public PhoneEntity phone = null;

	MainTabItem(int type) {
		this.type = type;
	}
}
