/*
 * Holds the empty-placeholder section of a phone list row, which PhoneListAdapter shows only for
 * type 3 items.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;

import com.dorvezo.biaobai.R;

public final class PhoneListHeaderHolder {

	View view = null;

	public PhoneListHeaderHolder(View parent) {
		this.view = parent.findViewById(R.id.contact_none_container);
	}

}
