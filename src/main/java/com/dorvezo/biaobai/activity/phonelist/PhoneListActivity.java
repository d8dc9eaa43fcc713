/*
 * Shows the user's phone contacts as a lettered list with a side index. In normal mode onCreate
 * shows a loading view and asks the PhoneListDataManager singleton to load on a background thread.
 * The manager sends message 180 to this activity's handler when done, and onMessage binds its
 * rows. In guide mode, set by the DO_XIU_XIAO_BAI_GUIDANCE intent extra, nothing is loaded: a
 * fixed two-row list is bound and the guide dialog appears half a second later.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.dialog.guide.GuideItem;
import com.dorvezo.biaobai.dialog.guide.GuideListener;
import com.dorvezo.biaobai.dialog.guide.GuideManager;
import com.dorvezo.biaobai.entity.phone.PhoneEntity;
import com.dorvezo.biaobai.view.friendindex.FriendIndexView;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PhoneListActivity extends FullScreenLoadingCustomTitleActivity
		implements GuideListener {

	private ListView listView = null;

	private PhoneListAdapter adapter = null;

	/**
	 * True only after refreshContacts; showContacts then shows the refresh toast.
	 */
	private boolean forceRefresh = false;

	private FriendIndexView friendIndexView = null;

	/**
	 * Also given to the adapter as highlightName, so contact names pulse in guide mode.
	 */
	private boolean guidanceMode = false;

	@Override
	protected final String getPageName() {
		return PhoneListActivity.class.getSimpleName();
	}

	@Override
	protected final void onMessage(Message msg) {
		// 180: phone list loaded
		if (msg != null && msg.what == 180) {
			// PhoneListDataManager.notifyCallback sends 180 only after buildItems, so the
			// manager's rows are ready here.
			showContacts(PhoneListDataManager.getInstance().getListItems());
		}
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.phone_list_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			guidanceMode = getIntent().getBooleanExtra(
					"DO_XIU_XIAO_BAI_GUIDANCE", false);
		}

		setTitleResource(R.string.title_contacts);

		listView = (ListView) findViewById(R.id.phone_listview);
		adapter = new PhoneListAdapter(this, guidanceMode);
		listView.setAdapter(adapter);

		friendIndexView = (FriendIndexView) findViewById(R.id.fiv);

		if (guidanceMode) {

			List<PhoneListItem> items = new ArrayList<PhoneListItem>();

			// An index row "X" and one demo contact; the adapter displays 13000000000 for this
			// placeholder number, while the item keeps 12000000000.
			PhoneListItem platformItem = new PhoneListItem();
			platformItem.label = "X";
			platformItem.type = 1;
			items.add(platformItem);

			PhoneListItem phoneItem = new PhoneListItem();
			phoneItem.type = 2;
			phoneItem.phone = new PhoneEntity();
			phoneItem.phone.friend_ys_phone = "12000000000";
			phoneItem.phone.friend_phone_book_name = BiaoBaiApplication
					.getContext().getString(R.string.do_xiu_xiao_bai_hint);
			phoneItem.phone.friend_phone_book_name_pinyin = DeviceHelper
					.lookupIndexKey(phoneItem.phone.friend_phone_book_name);
			items.add(phoneItem);

			showContacts(items);

			// The guide-mode list is where the guide begins when none runs yet: start it here
			// (step 0, whose confirm opens the next guide-mode list for step 1).
			if (GuideManager.getInstance() == null)
				GuideManager.start(this);
			listView.postDelayed(new LoadContactsRunnable(this), 500);

		} else {

			// Non-forced: the manager may reuse rows stored in the table instead of reading the
			// phone book, depending on the stored "38_" flag. startLoad does nothing while an
			// earlier load thread still runs.
			forceRefresh = false;
			showLoading();
			PhoneListDataManager.getInstance().startLoad(messageHandler,
					forceRefresh);
		}

	}

	@Override
	protected final void onTitleClick() {
		// animOffset serves as the smooth-scroll duration in milliseconds; a positive value
		// scrolls smoothly to the top, otherwise the list jumps there.
		int offset = MainTabActivity.animOffset;
		if (listView != null && adapter != null && adapter.getCount() > 0) {

			try {
				if (offset > 0) {
					listView.setSmoothScrollbarEnabled(true);
					listView.smoothScrollToPositionFromTop(0, 0, offset);
				} else {
					listView.setSelection(0);
					adapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager is a singleton that outlives this activity; cancel drops its handler so a
		// load finishing later sends no message here.
		PhoneListDataManager.getInstance().cancel();
	}

	public final void refreshContacts() {
		// Always rereads the phone book, because forceReload skips the table-reuse path in
		// loadPhones.
		forceRefresh = true;
		showLoading();
		PhoneListDataManager.getInstance().startLoad(messageHandler,
				forceRefresh);
	}

	@Override
	public final void onGuideFinished(int index, GuideItem item, boolean flag) {
		if (PhoneListDataManager.getInstance() != null && listView != null) {
			GuideManager.getInstance().onGuideFinished(index, item, flag);
		}
	}

	private void showContacts(final List<PhoneListItem> items) {

		hideLoading();
		if (adapter != null) {
			adapter.setItems(items);
		}

		// 如果刷新了，提示用户
		if (forceRefresh) {
			ToastUtils.showToast(R.string.refresh_phone_friends_warning);
		}

		friendIndexView.setData(listView, adapter, items);
	}

}
