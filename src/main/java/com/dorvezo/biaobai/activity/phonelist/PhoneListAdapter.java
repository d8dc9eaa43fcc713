/*
 * Feeds PhoneListItem rows to the phone list. Every row uses one layout holding all four sections
 * (index letter, contact, empty placeholder, refresh footer). getView reuses or inflates the view,
 * attaches a PhoneItemViewHolder tag once, then shows only the section for the item's type. The
 * contact and footer holders also keep the bound item, so ContactClickListener acts on the row
 * that was tapped.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.c.util.ListUtils;

import java.util.List;

@SuppressLint("InflateParams")
public final class PhoneListAdapter extends BaseAdapter {

	/**
	 * Held as passed, not copied; setItems replaces it wholesale.
	 */
	private List<PhoneListItem> items = null;

	PhoneListActivity activity = null;

	boolean highlightName = false;

	private Context context = null;

	public PhoneListAdapter(PhoneListActivity activity, boolean highlightName) {
		this.highlightName = highlightName;
		this.activity = activity;
		context = BiaoBaiApplication.getContext();
	}

	@Override
	public final int getCount() {
		return ListUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Negative or out-of-range positions yield null, which getView treats as nothing to bind.
		return (!ListUtils.isEmpty(items) && position >= 0 && position < items
				.size()) ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.phone_list_item, parent, false);
		}

		if (convertView != null) {

			PhoneItemViewHolder viewHolder = (PhoneItemViewHolder) convertView
					.getTag();

			// Only a view without a holder tag, that is a freshly inflated one, gets a new holder.
			if (viewHolder == null || !(viewHolder instanceof PhoneItemViewHolder)) {
				viewHolder = new PhoneItemViewHolder(this, convertView);
				convertView.setTag(viewHolder);
			}

			PhoneListItem current = (PhoneListItem) getItem(position);
			// When the item is null, the view is returned with whatever its last binding left on
			// it.
			if (current != null && viewHolder.contactHolder != null
					&& viewHolder.headerHolder != null
					&& viewHolder.indexHolder != null
					&& viewHolder.inviteHolder != null) {

				// contact row (type 2)
				PhoneItemHolder contactHolder = viewHolder.contactHolder;
				// Cleared first, so a recycled view that last showed a contact cannot hand that
				// item to ContactClickListener.
				contactHolder.item = null;
				if (contactHolder.view != null && current != null) {
					if (current.type == 2 && current.phone != null) {
						contactHolder.item = current;
						contactHolder.view.setVisibility(View.VISIBLE);
						contactHolder.nameText
								.setText(current.phone.friend_phone_book_name);
						contactHolder.phoneText
								.setText(current.phone.friend_ys_phone);
						// the guidance demo contact shows another number
						if ("12000000000".equals(current.phone.friend_ys_phone)) {
							// Only the displayed text changes, so a tap on the guide-mode contact
							// still passes 12000000000.
							contactHolder.phoneText.setText("13000000000");
						}
					} else {
						contactHolder.view.setVisibility(View.GONE);
					}
				}

				// empty placeholder (type 3)
				PhoneListHeaderHolder headerHolder = viewHolder.headerHolder;
				if (headerHolder.view != null && current != null) {
					// Each row shows only the section matching its type; for example, a type 1
					// item shows just the index letter with its label.
					if (current.type != 3) {
						headerHolder.view.setVisibility(View.GONE);
					} else {
						headerHolder.view.setVisibility(View.VISIBLE);
					}
				}

				// index letter (type 1)
				IndexHolder indexHolder = viewHolder.indexHolder;
				if (indexHolder.view != null && current != null) {
					if (current.type != 1) {
						indexHolder.view.setVisibility(View.GONE);
					} else {
						indexHolder.view.setVisibility(View.VISIBLE);
						indexHolder.letterText.setText(current.label);
					}
				}

				// refresh footer (type 4)
				PhoneListViewHolder inviteHolder = viewHolder.inviteHolder;
				// Reset like contactHolder.item, so only a footer row's tap triggers a refresh.
				inviteHolder.contact = null;
				if (inviteHolder.itemView != null && current != null) {
					if (current.type != 4) {
						inviteHolder.itemView.setVisibility(View.GONE);
					} else {
						inviteHolder.contact = current;
						inviteHolder.itemView.setVisibility(View.VISIBLE);
					}
				}
			}

		}

		return convertView;
	}

	public final void setItems(List<PhoneListItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

}
