/*
 * Bundles the four section holders of one phone_list_item view; PhoneListAdapter creates it once
 * per inflated view and keeps it as the view's tag. Every row view contains all four sections, and
 * the adapter toggles their visibility by item type. The contact area's ContactClickListener reads
 * this holder at tap time.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;

import com.dorvezo.biaobai.R;

public final class PhoneItemViewHolder {

	final PhoneListAdapter adapter;

	public View itemView = null;

	public PhoneListHeaderHolder headerHolder = null;
	public PhoneItemHolder contactHolder = null;
	public IndexHolder indexHolder = null;
	public PhoneListViewHolder inviteHolder = null;

	public View contactArea = null;

	public PhoneItemViewHolder(PhoneListAdapter adapter, View convertView) {
		this.adapter = adapter;
		// With a null view every field stays null, and getView then skips binding.
		if (convertView != null) {

			this.itemView = convertView;

			contactArea = itemView.findViewById(R.id.contact_item_area);
			contactArea.setOnClickListener(new ContactClickListener(this, adapter));

			if (contactHolder == null) {
				contactHolder = new PhoneItemHolder(adapter.activity,
						convertView, adapter.highlightName);
			}

			if (headerHolder == null) {
				headerHolder = new PhoneListHeaderHolder(convertView);
			}

			if (indexHolder == null) {
				indexHolder = new IndexHolder(convertView);
			}

			if (inviteHolder == null) {
				inviteHolder = new PhoneListViewHolder(adapter.activity,
						convertView);
			}

		}
	}

}
