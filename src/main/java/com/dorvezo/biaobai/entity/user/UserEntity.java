/*
 * Holds the signed-in user's phone and uid. isLogin needs both to be non-empty, while isEmpty
 * looks only at the phone.
 */
package com.dorvezo.biaobai.entity.user;

import android.text.TextUtils;

public class UserEntity
{
	public String phone = null;
	public String uid = null;
	
	public String login_sim = null;

    public boolean reg_push = false;

	public UserEntity()
	{

	}

	public boolean isLogin()
	{
		return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(uid);
	}
	
	public boolean isEmpty()
	{
	    return TextUtils.isEmpty(phone);
	}
}
