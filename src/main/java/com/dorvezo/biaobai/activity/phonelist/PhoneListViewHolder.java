/*
 * Keeps the owning list screen and the row's contact cell, which is looked up once in the
 * constructor; contact starts null.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;

import com.dorvezo.biaobai.R;

public final class PhoneListViewHolder {
	View itemView = null;
	
	PhoneListActivity activity = null;
	PhoneListItem contact = null;
	
    public PhoneListViewHolder(PhoneListActivity a, View v) {
    	activity = a;
    	itemView = v.findViewById(R.id.cell_contact_item);
    }
}
