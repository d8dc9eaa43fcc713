/*
 * Holds the views of one stream row and hooks its topic and post buttons to listeners that read
 * this holder's entity, handler and stat prefix when clicked. The constructor narrows itemView to
 * the inner list_item_layout and looks up every child inside that layout.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.dorvezo.biaobai.view.image.AutoHeightImageView;

/**
 * 主题（大V） 流 单位持有者 
 * 
 */
public final class QuanStreamItemHolder  {
	View itemView = null;
	AutoHeightImageView coverImage = null;
	TextView titleText = null;
	TextView countText = null;
	
	private Button postButton = null;
	private Button topicButton = null;
	
	Handler handler = null;
	/**
	 * Starts null; both button listeners check it, so a click before it is set only records the
	 * stat event.
	 */
	QuanStreamTypeEntity entity = null;
	
	String statPrefix = "feed_";
	
	public QuanStreamItemHolder(Handler handler,View itemView) {
		this.handler = handler;
		this.itemView = itemView.findViewById(R.id.list_item_layout);
		
		this.topicButton = (Button)this.itemView.findViewById(R.id.item_topic_button);
		topicButton.setOnClickListener(new TopicEnterClickListener(this));
		
		
		postButton = (Button)this.itemView.findViewById(R.id.item_send_button);
		postButton.setOnClickListener(new TopicPostClickListener(this));
		
		
		coverImage = (AutoHeightImageView)this.itemView.findViewById(R.id.quan_base_item_cover_image);
		
		titleText = (TextView)this.itemView.findViewById(R.id.quan_base_item_title_txt);
		
		countText = (TextView)this.itemView.findViewById(R.id.quan_base_item_count_txt);
	}
}
