/*
 * Handles a like tap at most once per post. It updates the bound post in place by setting
 * is_me_praise to 1 and adding 1 to the praise count, swaps the icon and redraws the stats line.
 * It then sends message 310 with QuanCommon.clonePostEntity of the post to the holder's handler.
 */
package com.dorvezo.biaobai.activity.quan.base.holder;

import android.os.Message;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.push.PushRegistry;

final class PostPraiseClickListener implements View.OnClickListener {
	final QuanPostHolder holder;

	PostPraiseClickListener(QuanPostHolder h) {
		holder = h;
	}

	@Override
	public final void onClick(View arg) {
		// A post whose is_me_praise is already 1 ignores the tap and sends no stat, so repeated
		// taps add one like only.
		if (holder.likeIcon != null && holder.entity != null
				&& holder.entity.post != null
				&& holder.entity.post.is_me_praise != 1
				&& holder.handler != null) {
			ActivityHelper.hideSoftInput(holder.activity);
			
			PushRegistry.register(holder.statPrefix + "like");
			holder.entity.post.is_me_praise = 1;
			holder.entity.post.post_praise_ctns++;
			holder.likeIcon.setImageResource(R.drawable.icon_liked);
			holder.updateStats(holder.entity.post);

			// 更新点赞的用户信息
			QuanStreamPostEntity praiseItem = QuanCommon
					.clonePostEntity(holder.entity.post);
			// The message is sent after the row was updated, so the row already shows the like
			// when the handler receives it.
			Message msg = new Message();
			msg.what = 310;
			msg.obj = praiseItem;
			holder.handler.sendMessage(msg);
		}
	}
}
