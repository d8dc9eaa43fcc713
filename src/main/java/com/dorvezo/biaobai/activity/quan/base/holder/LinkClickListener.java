/*
 * Handles taps on a link card, acting only when the holder has an entity, a handler and a link. A
 * link_open_by of 1 opens the link title and URL in the app's web view. A value of 2 hands the URL
 * to the system through an ACTION_VIEW intent started from the holder's activity. Any other value
 * does nothing.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;

final class LinkClickListener implements View.OnClickListener  {
	final QuanLinkHolder holder;
	
	LinkClickListener(QuanLinkHolder h){
		holder = h;
	}
	
	@Override
	public final void onClick(View v) {
		if (holder.entity != null && holder.handler != null
				&& holder.entity.link != null) {
			if (holder.entity.link.link_open_by == 1) {
				ActivityLauncher.openWebView(holder.entity.link.link_title,
						holder.entity.link.link_url);
			} else if (holder.entity.link.link_open_by == 2) {
				try {
					Intent it = new Intent();
					it.setAction(Intent.ACTION_VIEW);
					it.setData(Uri.parse(holder.entity.link.link_url));
					holder.activity.startActivity(it);
				} catch (Exception e) {
					e.toString();
				}
			}
		}
	}
}
