/*
 * Holds the index-letter section of a phone list row; PhoneListAdapter shows it and fills
 * letterText only for type 1 items.
 */
package com.dorvezo.biaobai.activity.phonelist;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

public final class IndexHolder {

	View view = null;
	public TextView letterText = null;

	public IndexHolder(View parent) {
		this.view = parent.findViewById(R.id.index_item);
		letterText = (TextView) view.findViewById(R.id.inbox_session_index);
	}

}
