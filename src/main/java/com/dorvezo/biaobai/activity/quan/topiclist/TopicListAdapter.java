/*
 * Feeds topic rows to the list. QuanTopicListActivity replaces the rows with setItems for a first
 * page and appends with addItems for later pages. getView binds each position into a reused or new
 * TopicListHodlerView.
 */
package com.dorvezo.biaobai.activity.quan.topiclist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for topic rows. Items starts empty, and the count 0, until rows are set or added.
 */
@SuppressLint("InflateParams")
public final class TopicListAdapter extends BaseAdapter {
	public TopicListAdapter(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, giving zero rows.
		return ListUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions give null, which bind handles by clearing the row's item.
		return (!ListUtils.isEmpty(items) && position >= 0 && (position < items
				.size())) ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only rows built here are reused; any other convertView is replaced.
		if (null != convertView && convertView instanceof TopicListHodlerView) {
			view = convertView;
		} else {
			view = new TopicListHodlerView(activity);
		}
		try {
			TopicListHodlerView postView = (TopicListHodlerView) view;
			QuanStreamTypeEntity item = (QuanStreamTypeEntity) getItem(position);
			// isLast is true only for the final position, where the row shows its divider. Binding
			// errors are dropped, so a view is still returned.
			postView.bind(position >= (getCount() - 1), item);
		} catch (Exception e) {
		}
		return view;
	}

	public final List<QuanStreamTypeEntity> setItems(
			final List<QuanStreamTypeEntity> list) {
		// The given list object itself is stored, so later addItems calls append into it.
		items = list;
		notifyDataSetChanged();
		return items;
	}

	public final List<QuanStreamTypeEntity> addItems(
			final List<QuanStreamTypeEntity> list) {
		List<QuanStreamTypeEntity> result = items;
		// An empty page leaves the items unchanged and sends no notification.
		if (ListUtils.isEmpty(list)) {
			// none to do
		} else {
			items.addAll(list);
			notifyDataSetChanged();
			result = items;
		}
		return result;
	}

	private List<QuanStreamTypeEntity> items = new ArrayList<QuanStreamTypeEntity>();
	private Activity activity = null;
}
