/*
 * Each click makes three static calls in order: TypeJsonDao.setFlagThirtySeven and
 * ActivityLauncher.openZhenXinHua, both with null, then PushRegistry.register with the key
 * "chat_plus_truth".
 */
package com.dorvezo.biaobai.view.fsbutton;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.push.PushRegistry;

/**
 * 真心话
 */
final class ZhenXinHuaClickListener implements View.OnClickListener {

	final ZhenXinHuaBtnView view;

	/**
	 * 构造器
	 * 
	 * @param view
	 */
	ZhenXinHuaClickListener(ZhenXinHuaBtnView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View arg0) {
		TypeJsonDao.setFlagThirtySeven(null);
		ActivityLauncher.openZhenXinHua(null);
		PushRegistry.register("chat_plus_truth");
	}

}
