/*
 * Post button click: sends the holder's topic to its handler, then records a prefixed stat event.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.os.Message;
import android.view.View;

import com.dorvezo.push.PushRegistry;

/**
 * 主题发帖 点击 
 * 
 */
final class TopicPostClickListener implements View.OnClickListener{
	
	final QuanStreamItemHolder holder;
	
	TopicPostClickListener(QuanStreamItemHolder holder){
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		
		if(holder.entity != null && holder.handler != null){
			Message message = new Message();
			// Code 300 is handled by QuanStreamListBottomMenuActivity.onMessage, which opens the
			// new-post panel for this topic, possibly null.
			message.what = 300;
			message.obj = holder.entity.topic;
			holder.handler.sendMessage(message);			
		}
		
		PushRegistry.register(holder.statPrefix+"topic_post");
	}

}
