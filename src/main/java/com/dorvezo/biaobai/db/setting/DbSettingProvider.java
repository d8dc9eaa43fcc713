package com.dorvezo.biaobai.db.setting;

import android.net.Uri;

import com.dorvezo.biaobai.db.BiaoBaiBaseProvider;

public class DbSettingProvider extends BiaoBaiBaseProvider{

	@Override
	protected final String getTableName(Uri u) {
		String tempString = null;
		// Only the exact CONTENT_URI maps to "t2"; any other Uri, including null, returns null.
		if(DbSettingContract.CONTENT_URI.equals(u))
			tempString = "t2";
		return tempString;
	}
}
