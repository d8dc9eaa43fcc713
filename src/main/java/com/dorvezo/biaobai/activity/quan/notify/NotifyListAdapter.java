/*
 * Backs the notification ListView with an in-memory list of QuanNotifyEntity. Each row is a
 * NotifyListHodlerView that binds one entity. The activity replaces the list on a first page,
 * appends to it on later pages, clears it after a successful clear request, and removes single
 * posts when they are deleted. Every change triggers notifyDataSetChanged.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyEntity;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class NotifyListAdapter extends BaseAdapter{
	private List<QuanNotifyEntity> items = new ArrayList<QuanNotifyEntity>();
	private QuanNotifyListActivity activity = null;
	
	public NotifyListAdapter(QuanNotifyListActivity streamListEditActivity) {
		super();
		this.activity = streamListEditActivity;
	}

	@Override
	public final int getCount() {
		return ListUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position outside the list gives null, and bind then shows that row as empty.
		return !ListUtils.isEmpty(items) && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a NotifyListHodlerView. Any other view is
		// discarded.
		View view = convertView == null || !(convertView instanceof NotifyListHodlerView) ? new NotifyListHodlerView(activity) : convertView;
		// Exceptions from binding are swallowed, so that row keeps its previous content.
		try {
			((NotifyListHodlerView)view).bind((QuanNotifyEntity)getItem(position));
		} catch (Exception ex) {
		}
		return view;
	}

	/**
	 * 设置Adapter数据
	 * @param items
	 * @return
	 */
	public final List<QuanNotifyEntity> setItems(List<QuanNotifyEntity> items){
		// The caller's list object itself is kept. Later appendItems, clear and removeItemByPostId
		// calls change that same list.
		this.items = items;
		notifyDataSetChanged();
		return this.items;
	}
	
	/**
	 * 追加条目
	 * @param list
	 * @return
	 */
	public final List<QuanNotifyEntity> appendItems(List<QuanNotifyEntity> list){
		if(ListUtils.isEmpty(list)){
			return this.items;
		}else{
			// Items are added in place at the end, keeping existing positions stable for loading
			// more.
			this.items.addAll(list);
			notifyDataSetChanged();
			return this.items;
		}
	}
	
	/**
	 * 清空列表数据
	 */
	public final void clear(){
		// A null list is skipped, but observers are still notified.
		if(items != null){
			items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 通过postId删除记录
	 * @param postId
	 */
	public final void removeItemByPostId(String postId) {
		if(!TextUtils.isEmpty(postId) && getCount() > 0){
			// Only the first entry with a matching post_id is removed, and the method returns at
			// once. An unknown id changes nothing and notifies no one.
			for (int i = 0; i < getCount(); i++) {
				QuanNotifyEntity entity = items.get(i);
				if(entity != null && postId.equals(entity.post_id)){
					items.remove(i);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}
}
