/*
 * Handles a tap on a phone list row's contact area. PhoneListAdapter sets inviteHolder.contact
 * only on refresh-footer rows and contactHolder.item only on contact rows with a phone entity.
 * Each tap therefore runs the inner work of at most one of the two branches: a forced contact
 * reload or opening the contact.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

final class ContactClickListener implements View.OnClickListener {

	final PhoneItemViewHolder viewHolder;

	final PhoneListAdapter adapter;

	ContactClickListener(PhoneItemViewHolder v, PhoneListAdapter a) {
		this.viewHolder = v;
		this.adapter = a;
	}

	@Override
	public final void onClick(View v) {

		if (this.viewHolder.inviteHolder != null) {
			PhoneListViewHolder holder = this.viewHolder.inviteHolder;
			if (holder.contact != null && holder.activity != null) {
				PushRegistry.register("friend_contact_refresh");
				holder.activity.refreshContacts();
			}
		}

		if (this.viewHolder.contactHolder != null) {
			PhoneItemHolder holder = this.viewHolder.contactHolder;
			if (holder.item != null && holder.item.phone != null
					&& holder.phoneText != null && holder.activity != null) {
				ActivityLauncher.openGotoBiaobai(
						holder.item.phone.friend_ys_phone,
						holder.item.phone.friend_phone_book_name,
						holder.highlightName);
				// After ActivityLauncher.openGotoBiaobai, the list activity is closed one second
				// later by a DelayedRefreshRunnable posted on the phone text view.
				holder.phoneText.postDelayed(new DelayedRefreshRunnable(holder),
						1000);
			}
		}

	}
}
