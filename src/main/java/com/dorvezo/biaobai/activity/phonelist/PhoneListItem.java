package com.dorvezo.biaobai.activity.phonelist;

import com.dorvezo.biaobai.entity.phone.PhoneEntity;

public final class PhoneListItem {

	// 1: index letter, 2: contact, 3: empty placeholder, 4: refresh footer
	public int type = 1;
	public String label = null;
	public PhoneEntity phone = null;

}
