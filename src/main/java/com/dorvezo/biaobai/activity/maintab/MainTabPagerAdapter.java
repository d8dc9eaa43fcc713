package com.dorvezo.biaobai.activity.maintab;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bbservice.task.UpgradeManager;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.fragement.BaseTabFragment;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.activity.maintab.friend.FriendListFragment;
import com.dorvezo.biaobai.activity.maintab.me.SettingsFragment;
import com.dorvezo.biaobai.activity.maintab.quan.QuanFragment;
import com.dorvezo.biaobai.activity.maintab.session.SessionListFragment;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.quan.QuanConfigEntity;
import com.dorvezo.biaobai.view.loading.FullScreenLoadingView;

/**
 * The four tabs of the main screen, in order message, friends, quan, me, with their tab buttons,
 * the title and the red dots. Tapping the message tab while it is selected goes to
 * firstTabListener instead.
 */
public final class MainTabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private static final int[] TAB_TITLES = { R.string.tab_title_message, R.string.tab_title_friend,
			R.string.tab_title_quan, R.string.tab_title_me };

	SessionListFragment msgFragment = null;
	FriendListFragment friendFragment = null;
	QuanFragment quanFragment = null;
	SettingsFragment meFragment = null;

	View quanRedDot = null;
	String userId = null;
	QuanConfigEntity quanConfig = null;
	int currentTab = -1;

	private final MainTabActivity activity;
	private final ViewPager viewPager;
	private final View.OnClickListener firstTabListener;
	private final View[] tabViews;
	private final TextView msgBadge;
	private final View meRedDot;

	MainTabPagerAdapter(FragmentManager fm, MainTabActivity activity, ViewPager viewPager, Handler handler,
			View.OnClickListener firstTabListener) {
		super(fm);
		this.activity = activity;
		this.viewPager = viewPager;
		this.firstTabListener = firstTabListener;
		this.userId = LoginManager.getUid();

		msgFragment = new SessionListFragment();
		friendFragment = new FriendListFragment();
		quanFragment = new QuanFragment();
		meFragment = new SettingsFragment();
		for (int i = 0; i < getCount(); i++) {
			((BaseTabFragment) getItem(i)).attachHost(activity, handler);
		}

		FullScreenLoadingView loadingView = (FullScreenLoadingView) activity.findViewById(R.id.loadingViewLayout);
		friendFragment.setLoadingView(loadingView);
		meFragment.setLoadingView(loadingView);

		quanConfig = QuanConfigLoader.loadQuanConfig(userId);
		quanFragment.setQuanConfig(quanConfig);

		tabViews = new View[] { activity.findViewById(R.id.goto_message_list_btn),
				activity.findViewById(R.id.goto_friend_list_btn), activity.findViewById(R.id.goto_quan_btn),
				activity.findViewById(R.id.goto_me_btn) };
		for (View tab : tabViews) {
			if (tab != null) {
				tab.setOnClickListener(this);
			}
		}
		msgBadge = (TextView) activity.findViewById(R.id.goto_message_list_btn_red_point);
		quanRedDot = activity.findViewById(R.id.goto_quan_btn_red_point);
		meRedDot = activity.findViewById(R.id.goto_me_btn_red_point);
		if (quanRedDot != null) {
			quanRedDot.setVisibility((quanConfig != null && quanConfig.show_xxb_tab_red_point == 1) ? View.VISIBLE
					: View.GONE);
		}

		// All four pages stay alive, since the activity passes its messages to each of them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(this);
		selectTab(0, false);
	}

	@Override
	public final Fragment getItem(int position) {
		switch (position) {
		case 0:
			return msgFragment;
		case 1:
			return friendFragment;
		case 2:
			return quanFragment;
		default:
			return meFragment;
		}
	}

	@Override
	public final int getCount() {
		return 4;
	}

	/**
	 * Shows the tab, loads its data the first time and, for the quan tab, clears the tab's red
	 * dot. A tab already selected only gets its tab buttons and title drawn again.
	 */
	final void selectTab(int index, boolean smooth) {
		if (index < 0 || index >= getCount()) {
			return;
		}

		if (index != currentTab) {
			currentTab = index;
			if (viewPager.getCurrentItem() != index) {
				viewPager.setCurrentItem(index, smooth);
			}
			((BaseTabFragment) getItem(index)).loadDataOnce();

			if (index == 2) {
				quanFragment.updateFeedCount();
				if (quanConfig != null && quanConfig.show_xxb_tab_red_point == 1) {
					quanConfig.show_xxb_tab_red_point = 0;
					QuanConfigLoader.saveQuanConfig(userId, quanConfig);
				}
				if (quanRedDot != null) {
					quanRedDot.setVisibility(View.GONE);
				}
			}
		}

		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] != null) {
				tabViews[i].setSelected(i == index);
			}
		}
		updateTitle();
	}

	final void updateTitle() {
		if (currentTab >= 0) {
			activity.setTitleRes(TAB_TITLES[currentTab]);
		}
	}

	/**
	 * The message tab shows the number of unread messages of all sessions.
	 */
	final void updateMsgBadge() {
		if (msgBadge != null) {
			int count = MainTabSessionManager.getInstance().getUnreadCount();
			msgBadge.setText(String.valueOf(count));
			msgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The me tab shows a dot while one of its rows asks for attention: no password set, no address
	 * or a new version.
	 */
	final void updateMeRedDot() {
		if (meRedDot != null) {
			SettingConfig config = new SettingConfig(false, true);
			boolean show = !config.isServiceOn() || !config.hasAddress() || UpgradeManager.isUpgradeAvailable();
			meRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				if (i == 0 && currentTab == 0 && firstTabListener != null) {
					firstTabListener.onClick(v);
				} else {
					selectTab(i, true);
				}
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		selectTab(position, false);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
