/*
 * Holds the views of a link card in a stream row. The constructor finds the card layout and its
 * image in the parent and attaches LinkClickListener to the card. StreamBaseHodlerView.bindData
 * sets entity only for link items and clears it otherwise, which makes the listener ignore taps.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.image.AutoHeightImageView;

public final class QuanLinkHolder {

	QuanStreamTypeEntity entity = null;
	Handler handler = null;
	View linkView = null;
	AutoHeightImageView linkImage = null;
	Activity activity = null;

	public QuanLinkHolder(Activity activity, Handler handler, View parent) {
		this.handler = handler;
		this.activity = activity;
		this.linkView = parent.findViewById(R.id.cell_square_link_layout);
		// The parent must contain the card layout, because the found view is used right away.
		this.linkView.setOnClickListener(new LinkClickListener(this));
		this.linkImage = (AutoHeightImageView) linkView.findViewById(R.id.cell_square_link_image);
	}

}
