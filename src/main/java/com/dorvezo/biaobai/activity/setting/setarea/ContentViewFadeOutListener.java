package com.dorvezo.biaobai.activity.setting.setarea;

import android.view.View;
import android.view.animation.Animation;

/** Hides contentView once its fade-out ends. */
final class ContentViewFadeOutListener implements Animation.AnimationListener
{
	/** 被依赖的活动对象 */
	final SettingSetUserAddressActivity activity;

	ContentViewFadeOutListener(SettingSetUserAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	/** The faded view gives up its space once it is no longer seen. */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.contentView.setVisibility(View.GONE);
	}
}
