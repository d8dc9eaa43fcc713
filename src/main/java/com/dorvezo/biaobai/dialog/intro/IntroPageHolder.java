/*
 * Caches the title and description views of one intro page, so the adapter can fill them without
 * repeated lookups; it is stored as the page view's tag.
 */
package com.dorvezo.biaobai.dialog.intro;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

/**
 * 起始页缓存对象
 */

public final class IntroPageHolder {

	/**
	 * Back-reference to the adapter that built the page.
	 */
	final IntroPagerAdapter adapter;

	public View itemView = null;

	public TextView titleView = null;

	public TextView contentView = null;

	public IntroPageHolder(IntroPagerAdapter adapter, View itemView) {

		this.adapter = adapter;

		this.itemView = itemView;

		this.titleView = (TextView) this.itemView.findViewById(R.id.page_title);

		this.contentView = (TextView) this.itemView
				.findViewById(R.id.page_description);
	}
}
