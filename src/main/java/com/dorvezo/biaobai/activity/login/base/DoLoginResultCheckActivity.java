/*
 * Handles the response to a login or verification request that arrives as a SessionCallback. On
 * success it stores the returned settings JSON under the uid it carries, writes the phone, SIM
 * hash and uid into the saved local user, and refreshes login state. Every result, successful or
 * not, then goes to the subclass through onLoginResult. Subclasses set phone and checkType before
 * sending the request so both are ready when the result arrives.
 */
package com.dorvezo.biaobai.activity.login.base;

import android.annotation.SuppressLint;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.user.UserDao;
import com.dorvezo.biaobai.entity.setting.ServiceSettingEntity;
import com.dorvezo.biaobai.entity.setting.SettingCommon;
import com.dorvezo.biaobai.entity.user.UserEntity;
import com.dorvezo.request.session.SessionCallback;
import com.c.download.HttpResult;
import com.c.util.DeviceHelper;

/**
 * 
 * 描述          登录框体 
 */
@SuppressLint("HandlerLeak")
public abstract class DoLoginResultCheckActivity extends LoginBroadcastReceiverActivity implements SessionCallback{
	protected String phone = null;
	protected int checkType = 0;
	protected abstract void onLoginResult(HttpResult result);
	
	@Override
	public final void onResult(HttpResult result) {
		// Runs for every result before the success test, so failed results also reach
		// onLoginResult with their message resolved.
		result.resolveErrorMessage(checkType);
		
		if (result.isSuccess()){
			ServiceSettingEntity entity = SettingCommon.readServiceConfigFromJson(result.content);
			if (entity != null){
				TypeJsonDao.setUserDetail(entity.uid, result.content);
			}
			
			UserEntity user = UserDao.getUserEntity(BiaoBaiApplication.getContext());
			// With no saved user, a fresh entity is used so the phone and SIM hash are still
			// stored.
			if (user == null) user = new UserEntity();
			
			user.phone = phone;
			user.login_sim = DeviceHelper.getSimSerialHash();
			if (entity != null) user.uid = entity.uid;
			
			UserDao.saveUserData(BiaoBaiApplication.getContext(), user);
			
			if (BiaoBaiApplication.getLoginManager() != null){
				LoginManager.refreshLoginState();
			}
		}
		
		onLoginResult(result);
	}
}
