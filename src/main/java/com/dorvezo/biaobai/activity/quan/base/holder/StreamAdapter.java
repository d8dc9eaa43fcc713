/*
 * Supplies stream items to a list view. getView reuses a StreamBaseHodlerView or builds a new one.
 * A new row is set up once with the activity, handler, open flag and the uid read at construction,
 * and every row is bound to its position's item with the stat prefix. setItems replaces the list,
 * appendItems extends it and updateStatsById bumps counts on matching posts. Each change calls
 * notifyDataSetChanged so the visible rows bind again.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public final class StreamAdapter extends BaseAdapter  {
	private List<QuanStreamTypeEntity> items = new ArrayList<QuanStreamTypeEntity>();
	private Handler handler = null;
	private Activity activity = null;
	private boolean allowOpen = true;
	private String currentUid = null;
	private boolean loading = true;
	private String statPrefix = "feed_";
	
	/**
	 * The uid is read from LoginManager once here, so rows keep this value for the adapter's
	 * lifetime.
	 */
	public StreamAdapter(Activity a, Handler h, boolean canOpen, String feedPrefix) {
		statPrefix = feedPrefix;
		allowOpen = canOpen;
		loading = false;
		activity = a;
		handler = h;
		currentUid = LoginManager.getUid();
	}
	
	@Override
	public final int getCount() {
		return ListUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position outside 0..size-1 yields null, and bindData then leaves that row as it was.
		return ListUtils.isEmpty(items) ? null
				: ((position >= 0 && position < items.size()) ? items
						.get(position) : null);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view of any other class is replaced by a new row. setup runs only for newly
		// built rows.
		if (view == null || !(view instanceof StreamBaseHodlerView)) {
			view = new StreamBaseHodlerView(activity);
			((StreamBaseHodlerView) view).setup(activity, handler, this,
					allowOpen, currentUid);
		}
		// An exception thrown while binding is dropped, and the view is returned as it stands.
		try {
			((StreamBaseHodlerView) view).bindData(position,
					(QuanStreamTypeEntity) getItem(position), statPrefix);
		} catch (Exception ignore) {
		}
		return view;
	}
	
	//========================================================
	// Set data
	//========================================================
	public final void refresh() {
		notifyDataSetChanged();
	}
	
	public final List<QuanStreamTypeEntity> setItems(List<QuanStreamTypeEntity> list) {
		// Keeps the passed list itself, not a copy, so later appendItems calls add into that same
		// list.
		items = list;
		notifyDataSetChanged();
		return items;
	}

	public final List<QuanStreamTypeEntity> appendItems(List<QuanStreamTypeEntity> list) {
		// An empty list changes nothing and triggers no redraw.
		if (ListUtils.isEmpty(list)) {
			return items;
		} else {
			items.addAll(list);
			notifyDataSetChanged();
			return items;
		}
	}
	
	/**
	 * Each post whose post_src_id equals srcId gets at most one like and one comment, whatever the
	 * positive value passed. For example, praisePlus 3 still adds 1 and sets is_me_praise. Every
	 * match is updated, then a single refresh follows.
	 */
	public final void updateStatsById(String srcId, int praisePlus, int commentPlus){
		if(!TextUtils.isEmpty(srcId) && getCount() > 0){
			QuanStreamTypeEntity entity = null;
			for(int i = 0; i < getCount(); i++){
				entity = items.get(i);
				if(entity != null && entity.post != null && !TextUtils.isEmpty(entity.post.post_src_id) && srcId.equals(entity.post.post_src_id)){
					if(praisePlus > 0){
						entity.post.is_me_praise = 1;
						entity.post.post_praise_ctns += 1;
					}
					
					if(commentPlus > 0){
						entity.post.post_comment_ctns += 1;
					}
				}
			}
			
			refresh();
		}
	}
	
}
