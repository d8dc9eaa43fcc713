/*
 * Renders one notification row from a layout. It keeps the bound entity so its click listener can
 * open the related post. bind either fills the title, info and optional image, or clears the row
 * when the entity is null or has no post_id. The adapter reuses these views, so bind must reset
 * every field it sets.
 */
package com.dorvezo.biaobai.activity.quan.notify;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.notify.QuanNotifyEntity;

public class NotifyListHodlerView extends FrameLayout{
	/**
	 * This field is package-visible so NotifyItemOpenListener can read it. It is null whenever the
	 * row is shown empty.
	 */
	QuanNotifyEntity entity;
	private TextView titleView = null;
	private TextView infoView = null;
	private ImageView imageView = null;

	public NotifyListHodlerView(Context context) {
		super(context);
		init(context);
	}

	public NotifyListHodlerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NotifyListHodlerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		// All three constructors end here. Views are looked up only after the layout has been
		// inflated into this FrameLayout.
		if(context != null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			inflater.inflate(R.layout.cell_circle_notify, this);
			// The listener holds this view rather than an entity, so it follows each new bind.
			findViewById(R.id.notify_cell_root).setOnClickListener(new NotifyItemOpenListener(this));
			imageView = (ImageView) findViewById(R.id.notify_cell_image);
			infoView = (TextView) findViewById(R.id.notify_info);
			titleView = (TextView) findViewById(R.id.notify_title);
		}
	}
	
	public final void bind(QuanNotifyEntity entity){
		// An entity without a post_id is treated like null, because such a row has nothing to
		// open.
		if(entity == null || TextUtils.isEmpty(entity.post_id)){
			this.entity = null;
			titleView.setText(null);
			infoView.setText(null);
			imageView.setVisibility(View.GONE);
		}else{
			this.entity = entity;
			titleView.setText(this.entity.notify_title);
			infoView.setText(this.entity.notify_info);
			// The image view is hidden or shown on every bind, so a recycled row never keeps an
			// earlier picture.
			if(QuanCommon.hasImage(this.entity.image)){
				imageView.setVisibility(View.VISIBLE);
				QuanCommon.getStyle168ImageFromBucket(this.entity.image, imageView);
			}else{
				imageView.setVisibility(View.GONE);
			}
			
		}
	}

}
