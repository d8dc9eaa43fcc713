/*
 * Holds the contact section of a phone list row, together with the item PhoneListAdapter bound to
 * it, the owning activity and the guide-mode highlight flag. The item is null unless the row is a
 * contact.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.animation.ViewAnimator;

public final class PhoneItemHolder {

	View view = null;
	TextView nameText = null;
	TextView phoneText = null;

	PhoneListItem item = null;

	PhoneListActivity activity = null;

	boolean highlightName = false;

	public PhoneItemHolder(PhoneListActivity context, View parent,
			boolean highlightName) {
		this.activity = context;
		this.highlightName = highlightName;

		this.view = parent.findViewById(R.id.contact_item);

		nameText = (TextView) this.view.findViewById(R.id.contact_item_name);
		phoneText = (TextView) this.view.findViewById(R.id.contact_item_phone);

		// 高亮显示名字
		if (this.highlightName) {
			// The pulse starts when the holder is built, which happens once per inflated row view
			// and not on each rebind.
			ViewAnimator.pulse(nameText);
		}

	}

}
