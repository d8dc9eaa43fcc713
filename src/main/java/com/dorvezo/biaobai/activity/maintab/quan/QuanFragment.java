/*
 * Builds the quan tab from the quan_fragment layout: six SettingTextView entries (friends, topics,
 * mine, received likes, received comments, notices), each wired to a listener that holds this
 * fragment. The friends and notices listeners read feedEntry, noticeEntry and quanConfig directly
 * to hide their left icons and save the cleared flag. A config handed to setQuanConfig before the
 * views exist is applied at the end of initViews. Until then, updateQuanConfig and updateFeedCount
 * do nothing.
 */
package com.dorvezo.biaobai.activity.maintab.quan;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.fragement.BaseTabFragment;
import com.dorvezo.biaobai.activity.maintab.MainTabSessionManager;
import com.dorvezo.biaobai.entity.quan.QuanConfigEntity;
import com.dorvezo.biaobai.view.settinglayout.SettingTextView;

public class QuanFragment extends BaseTabFragment {

	/**
	 * Package-visible, like noticeEntry and quanConfig, because the click listeners change them.
	 */
	SettingTextView feedEntry = null;

	private SettingTextView topicEntry = null;

	private SettingTextView myPostEntry = null;

	private SettingTextView likedEntry = null;

	private SettingTextView commentEntry = null;
	
	SettingTextView noticeEntry = null;

	/**
	 * Last config stored or applied; the listeners zero its red-point flags and save it. It stays
	 * null until a non-null config arrives.
	 */
	QuanConfigEntity quanConfig = null;

	@Override
	protected final int getLayoutId() {
		return R.layout.quan_fragment;
	}

	@Override
	protected final String getPageName() {
		return QuanFragment.class.getSimpleName();
	}

	public static void preloadResources() {

	}

	public static void resetState() {

	}

	@Override
	protected final void initViews() {

		// 朋友们
		feedEntry = (SettingTextView) contentView.findViewById(R.id.feed_entry);
		feedEntry.setLeftText(R.string.text_feed_entry);
		feedEntry.showBottomDivider();
		feedEntry.setLeftBigIconImage(R.drawable.quan_mine_entry_friends_icon);
		feedEntry.setClickEvent(new QuanFeedClickListener(this));

		// 话题
		topicEntry = (SettingTextView) contentView
				.findViewById(R.id.quan_topic_entry);
		topicEntry.setLeftText(R.string.quan_topic_entry_title);
		topicEntry.showBottomDivider();
		topicEntry.setLeftBigIconImage(R.drawable.settings_message_icon);
		topicEntry.setClickEvent(new QuanTopicClickListener(this));

		// 我的
		myPostEntry = (SettingTextView) contentView
				.findViewById(R.id.quan_my_entry);
		myPostEntry.setLeftText(R.string.me_feed_entry);
		myPostEntry.showBottomDivider();
		myPostEntry.setLeftBigIconImage(R.drawable.quan_mine_entry_mepost_icon);
		myPostEntry.setClickEvent(new QuanMyPostClickListener(this));

		// 收到的赞
		likedEntry = (SettingTextView) contentView
				.findViewById(R.id.quan_liked_entry);
		likedEntry.setLeftText(R.string.text_zan_entry);
		likedEntry.setLeftBigIconImage(R.drawable.quan_mine_entry_zan_icon);
		likedEntry.setClickEvent(new QuanLikedClickListener(this));

		// 收到的评论
		commentEntry = (SettingTextView) contentView
				.findViewById(R.id.quan_comment_entry);
		commentEntry.setLeftText(R.string.text_pinlun_entry);
		commentEntry.setLeftBigIconImage(R.drawable.quan_mine_entry_comment_icon);
		commentEntry.setClickEvent(new QuanCommentClickListener(this));
		
		// 告白圈通知
		noticeEntry = (SettingTextView) contentView
				.findViewById(R.id.quan_notice_entry);
		noticeEntry.setLeftText(R.string.quan_notice_entry_title);
		noticeEntry.showBottomDivider();
		noticeEntry.setLeftBigIconImage(R.drawable.quan_mine_entry_notice_icon);
		noticeEntry.setClickEvent(new QuanNoticeClickListener(this));

		// Applies a config stored by setQuanConfig before the views existed; if there is none, the
		// null branch of updateQuanConfig shows the defaults.
		updateQuanConfig(quanConfig);
	}

	@Override
	protected final void initData() {

	}

	public final void updateFeedCount() {
		// Both entries are null before initViews, so a count update arriving earlier is dropped
		// instead of throwing.
		if (feedEntry != null && topicEntry != null) {
			// String.format substitutes the bottom count from MainTabSessionManager into the
			// quan_mode_new_update_hint format string.
			String bottomText = String.format(BiaoBaiApplication.getContext()
					.getString(R.string.quan_mode_new_update_hint), MainTabSessionManager.getInstance()
							.getBottomCount());
			feedEntry.setLeftBottomText(bottomText);
		}
		
	}

	/**
	 * Only stores the config without touching any view; initViews applies it once the entries
	 * exist.
	 */
	public final void setQuanConfig(QuanConfigEntity config) {
		this.quanConfig = config;

	}

	public final void updateQuanConfig(QuanConfigEntity config) {
		if (feedEntry != null && topicEntry != null && noticeEntry != null) {
			// Null shows the defaults: the generic new-topic hint, the friends icon shown and the
			// notices icon hidden; quanConfig keeps its previous value.
			if (config == null) {
				topicEntry.setLeftBottomText(BiaoBaiApplication.getContext()
						.getString(R.string.quan_topic_entry_new_hint));
				feedEntry.setLeftIconVisible(true);
				noticeEntry.setLeftIconVisible(false);
			} else {
				this.quanConfig = config;

				String bottomText = String.format(BiaoBaiApplication
						.getContext().getString(R.string.quan_topic_new_cnt_hint), config.topic_ctns);
				topicEntry.setLeftBottomText(bottomText);
				// An icon shows only when its flag is exactly 1; 0 or any other value hides it.
				feedEntry.setLeftIconVisible(config.show_friend_quan_red_point == 1);
				noticeEntry.setLeftIconVisible(config.show_notify_red_point == 1);
			}
		}
		
	}
}
