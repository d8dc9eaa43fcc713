/*
 * Click listener for one menu row: it dismisses the row's dialog, then passes the row's stored
 * what, obj, arg1 and arg2 to its callback, and does nothing unless both the dialog and the
 * callback are set.
 */
package com.dorvezo.biaobai.meun.longclick;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final LongClickOpenMenuItem item;

	ItemClickListener(LongClickOpenMenuItem item) {
		super();
		this.item = item;
	}
	
	@Override
	public final void onClick(View view) {
		if (item.callback != null && item.dialog != null) {
			item.dialog.dismiss();
			item.callback.onMenuItemClick(item.what, item.obj, item.arg1, item.arg2);
		}
	}

}
