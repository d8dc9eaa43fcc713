/*
 * Topic button click: opens the holder's topic post list and records a prefixed stat event.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.view.View;

import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.push.PushRegistry;

/**
 * 进主题 点击 
 * 
 */
final class TopicEnterClickListener implements View.OnClickListener{
	final QuanStreamItemHolder holder;
	TopicEnterClickListener(QuanStreamItemHolder holder){
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		
		// All three must be set to navigate; the stat event below still fires when they are not.
		if(holder.entity != null && holder.entity.topic != null && holder.handler != null){
			ActivityLauncher.openTopicPostList( holder.entity.topic.topic_id , holder.entity.topic.topic_title);			
		}
		
		PushRegistry.register(holder.statPrefix+"topic_enter");
	}

}
